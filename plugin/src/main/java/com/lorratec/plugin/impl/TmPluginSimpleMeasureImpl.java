/*
 * Shared base for a single numeric measure with a unit; subclasses supply getType. getValue
 * refuses to return the number while the unit is null, but toString still prints it with a
 * placeholder.
 */
package com.lorratec.plugin.impl;

import com.lorratec.plugin.data.TmPluginMeasureUnit;
import com.lorratec.plugin.data.TmPluginSimpleMeasure;

public abstract class TmPluginSimpleMeasureImpl implements TmPluginSimpleMeasure {

    TmPluginMeasureUnit unit;
    
    double value;
    
    public TmPluginSimpleMeasureImpl(double value, TmPluginMeasureUnit unit) {
        this.unit = unit;
        this.value = value;
    }

    @Override
    public TmPluginMeasureUnit getUnit() {
        return unit;
    }
    
    protected void setUnit(TmPluginMeasureUnit unit) {
        this.unit = unit;
    }

    @Override
    public double getValue() {
        // A null unit, whether from the constructor or from setUnit, makes every read of the value
        // fail.
        if (unit == null) {
            throw new RuntimeException("Retrieving measure value while unit is not set!");
        }
        return value;
    }
    
    protected void setValue(double value) {
        this.value = value;
    }

    @Override
    public String toString() {
        // Reads the field directly, so it works without a unit, for example "VOLUME: 12.5 <unit
        // not set!>".
        return getType() + ": " + value + " " + (unit != null ? unit : "<unit not set!>");
    }


}
