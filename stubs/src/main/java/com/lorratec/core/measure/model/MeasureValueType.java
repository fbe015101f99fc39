/* Stand-in of the host viewer: the kinds of measured values, with their captions. */
package com.lorratec.core.measure.model;

public enum MeasureValueType {
    VOLUME("Volume");

    private final String label;

    MeasureValueType(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
