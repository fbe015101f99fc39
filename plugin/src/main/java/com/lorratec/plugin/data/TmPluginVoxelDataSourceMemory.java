/*
 * Voxel source whose data is referenced by a long pointer value that can be read and set.
 */
package com.lorratec.plugin.data;

public interface TmPluginVoxelDataSourceMemory extends TmPluginVoxelDataSource {
	
	public long getDataPointer();
	public void setDataPointer(long dataPointer);
}
