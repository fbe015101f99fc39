/* Stand-in of the host viewer: the data of one measure. */
package com.lorratec.core.measure.model;

import lorratec.om.image.layer.ComplexObject;

public class MeasureDataModel {

    protected MeasureType type;

    private final boolean saved;

    private ComplexObject complexObject;

    public MeasureDataModel(Boolean isSaved) {
        this.saved = isSaved;
    }

    public MeasureType getType() {
        return type;
    }

    /** The graphic object that shows the measure. */
    public ComplexObject getComplexObject() {
        return complexObject;
    }

    public void setComplexObject(ComplexObject complexObject) {
        this.complexObject = complexObject;
    }

    public boolean isSaved() {
        return saved;
    }
}
