/*
 * Anything that can hand out a voxel data source, as the volume result does.
 */
package com.lorratec.plugin.data;

public interface TmPluginVoxelData {
	
	public TmPluginVoxelDataSource getVoxelData();
}
