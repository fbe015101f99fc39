/* Stand-in of the maker's logging library: hands each category on to slf4j. */
package com.lorratec.log.factory;

import com.lorratec.log.factory.resolver.enums.LoggerCategory;

import org.slf4j.Logger;

public final class LoggerFactory {

    private static final LoggerFactory INSTANCE = new LoggerFactory();

    private LoggerFactory() {
    }

    public static LoggerFactory getInstance() {
        return INSTANCE;
    }

    public Logger getLogger(LoggerCategory category) {
        return org.slf4j.LoggerFactory.getLogger(category.getLoggerName());
    }
}
