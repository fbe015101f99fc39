/* Stand-in of the host viewer: the data of one measure. */
package com.lorratec.core.measure.model;

public class MeasureDataModel {

    protected MeasureType type;

    private final boolean saved;

    public MeasureDataModel(Boolean isSaved) {
        this.saved = isSaved;
    }

    public MeasureType getType() {
        return type;
    }

    public boolean isSaved() {
        return saved;
    }
}
