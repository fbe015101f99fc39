/* Stand-in of the host viewer: the kinds of measures. */
package com.lorratec.core.measure.model;

public enum MeasureType {
    GENERIC, VOLUME
}
