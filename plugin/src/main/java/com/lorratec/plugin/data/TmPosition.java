/*
 * A position data type giving patient, screen, phase and voxel views of one point, tagged with the
 * POSITION type constant.
 */
package com.lorratec.plugin.data;

public interface TmPosition extends TmPluginSimpleDataType {
	TmPluginDataType.Type TYPE = TmPluginDataType.Type.POSITION;
	public TmPatientPosition getPatientPosition(); 
	
	public TmScreenPosition getScreenPosition(); 
	
	public TmPhasePosition getPhasePosition();
	
	public TmVoxelPosition getVoxelPosition();
}
