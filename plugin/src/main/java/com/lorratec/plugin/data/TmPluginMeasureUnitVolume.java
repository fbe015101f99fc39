/*
 * Volume units whose toString returns display text ending in a superscript three, each reporting
 * the VOLUME unit type.
 */
package com.lorratec.plugin.data;

public enum TmPluginMeasureUnitVolume implements TmPluginMeasureUnit {
	
	MM3("mm\u00b3"),
	CM3("cm\u00b3"),
	VOXEL3("voxel\u00b3");
	
	String displayText;
	@Override
	public String toString() {
		return displayText;
	}
	TmPluginMeasureUnitVolume(String displayText) {
		this.displayText = displayText;
	}

	@Override
	public UnitType getType() {
		return UnitType.VOLUME;
	}

}
