/*
 * A simple data type carrying one numeric value together with its measurement unit.
 */
package com.lorratec.plugin.data;

public interface TmPluginSimpleMeasure extends TmPluginSimpleDataType {
	
	public TmPluginMeasureUnit getUnit();
	public double getValue();
	
}
