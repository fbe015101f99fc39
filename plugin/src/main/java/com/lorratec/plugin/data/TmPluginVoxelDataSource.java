/*
 * A data source for voxel volumes carrying spacing per axis, an orientation matrix, and the
 * DICOM-style rescale slope and intercept that map stored values linearly, with a setter for each
 * and one for taking metadata from another source.
 */
package com.lorratec.plugin.data;

import com.lorratec.plugin.TmPluginDataSource;

public interface TmPluginVoxelDataSource extends TmPluginDataSource {
	public double getPixelSpacingX();
	public double getPixelSpacingY();
	public double getPixelSpacingZ();
	public double getRescaleSlope();
	public double getRescaleIntercept();
	public double[][] getOrientationMatrix();
	public void setPixelSpacing(double x, double y, double z);
	public void setOrientationMatrix(double[][] d);
	
	public void setRescaleSlope(double v);
	public void setRescaleIntercept(double v);
	public void setMetadata(TmPluginVoxelDataSource voxelDataSource);	
}
