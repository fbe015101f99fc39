/* Stand-in of the host viewer: the data of a volume measure with its mask. */
package com.lorratec.core.measure.model;

import vtk.vtkImageData;

public class VolumeWithMaskDataModel extends MeasureDataModel {

    private String unit;
    private int dimension;
    private double value;
    private String caption;
    private String description;
    private String measureDescription;
    private boolean hasWarning;
    private vtkImageData volumeMask;

    public VolumeWithMaskDataModel(boolean isSaved) {
        super(isSaved);
        this.type = MeasureType.VOLUME;
    }

    /** The value type's label with this model's unit, e.g. "Volume (cm3)". */
    public String getCaption(MeasureValueType valueType) {
        return valueType.getLabel() + " (" + unit + ")";
    }

    public void setVolumeValue(double value, String unit, String caption, String description) {
        this.value = value;
        this.unit = unit;
        this.caption = caption;
        this.description = description;
    }

    public double getValue() {
        return value;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public int getDimension() {
        return dimension;
    }

    public void setDimension(int dimension) {
        this.dimension = dimension;
    }

    public String getCaption() {
        return caption;
    }

    public String getDescription() {
        return description;
    }

    public String getMeasureDescriptionValue() {
        return measureDescription;
    }

    public void setMeasureDescriptionValue(String measureDescription) {
        this.measureDescription = measureDescription;
    }

    public boolean hasWarning() {
        return hasWarning;
    }

    public void setHasWarning(boolean hasWarning) {
        this.hasWarning = hasWarning;
    }

    public vtkImageData getVolumeMask() {
        return volumeMask;
    }

    public void setVolumeMask(vtkImageData volumeMask) {
        this.volumeMask = volumeMask;
    }
}
