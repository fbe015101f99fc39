/*
 * A measurement unit that reports whether it measures length, surface or volume.
 */
package com.lorratec.plugin.data;

public interface TmPluginMeasureUnit {
	public enum UnitType {
		LENGTH,
		SURFACE,
		VOLUME
	}
	public UnitType getType();
}
