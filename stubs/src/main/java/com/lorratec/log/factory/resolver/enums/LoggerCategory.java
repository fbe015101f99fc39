/* Stand-in of the maker's logging library: the categories the project logs under. */
package com.lorratec.log.factory.resolver.enums;

public enum LoggerCategory {
    TM_PLUGIN("tm.plugin"),
    TM_MEASURE("tm.measure");

    private final String loggerName;

    LoggerCategory(String loggerName) {
        this.loggerName = loggerName;
    }

    public String getLoggerName() {
        return loggerName;
    }
}
