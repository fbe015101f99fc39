/*
 * A volume result combining a measured value, its unit and a voxel mask source; the value is
 * always set together with a volume unit.
 */
package com.lorratec.plugin.data;

import com.lorratec.plugin.TmPluginResult;

public interface TmPluginVolume extends TmPluginDataObject, TmPluginResult, TmPluginVoxelData {
	
	/**
	 * Cubic millimetres; getDefaultUnit returns this same constant.
	 */
	public static final TmPluginMeasureUnitVolume DEFAULT_UNIT = TmPluginMeasureUnitVolume.MM3;
	public void setVolumeValue(double volume, TmPluginMeasureUnitVolume measurementUnit);
	public void setVolumeMask(TmPluginVoxelDataSource volumeMask);
	
	public TmPluginMeasureVolume getVolumeValue();
	
	public static TmPluginMeasureUnitVolume getDefaultUnit() {
		return DEFAULT_UNIT;
	}

	
}
