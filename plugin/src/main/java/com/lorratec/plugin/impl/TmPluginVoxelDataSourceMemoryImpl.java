/*
 * Wraps a native VTK image data handle, held as a long, as an in-memory voxel data source for
 * plugins, together with per-axis pixel spacing, rescale slope and intercept, and a 4x4
 * orientation matrix. Each of these starts at an identity value. The handle comes from the
 * constructor or from setDataPointer, which first calls the base class's checkSetterPermission;
 * the metadata setters make no such call. toString builds a vtkImageData over the handle to report
 * its extent, bounds and spacing next to the stored metadata.
 */
package com.lorratec.plugin.impl;

import com.lorratec.plugin.TmPluginDataSource;
import com.lorratec.plugin.TmPluginInputDef;
import com.lorratec.plugin.data.TmPluginDataType;
import com.lorratec.plugin.data.TmPluginVoxelDataSource;
import com.lorratec.plugin.data.TmPluginVoxelDataSourceMemory;

import java.util.Arrays;

import vtk.vtkImageData;

public final class TmPluginVoxelDataSourceMemoryImpl extends TmPluginDataSourceImpl implements TmPluginVoxelDataSourceMemory {
    
    /**
     * Handle of the vtkImageData. The no-argument constructor leaves it at 0, and toString treats
     * 0 as "no image".
     */
    long dataPointer;
    double pixelSpacingX = 1.0;
    double pixelSpacingY = 1.0;
    double pixelSpacingZ = 1.0;
    double rescaleSlope = 1.0;
    double rescaleIntercept = 0.0;
    /**
     * Starts as the identity matrix. setOrientationMatrix stores the caller's array reference and
     * getOrientationMatrix returns that same array, so a change made through either one is seen by
     * both.
     */
    double[][] orientationMatrix = {{1.0, 0.0, 0.0, 0.0},
                                    {0.0, 1.0, 0.0, 0.0},
                                    {0.0, 0.0, 1.0, 0.0},
                                    {0.0, 0.0, 0.0, 1.0}};
    
    public TmPluginVoxelDataSourceMemoryImpl(TmPluginInputDef inputDefinition, long vtkImageDataId) {
        super(inputDefinition);
        this.dataPointer = vtkImageDataId;
    }
    
    public TmPluginVoxelDataSourceMemoryImpl() {
        
    }

    @Override
    public TmPluginDataType.Type getDataType() {
        return TmPluginDataType.Type.VOXEL_IMAGE;
    }
    
    @Override
    public TmPluginDataSource.DataSourceType getType() {
        return TmPluginDataSource.DataSourceType.MEMORY;
    }

    @Override
    public long getDataPointer() {
        return dataPointer;
    }
    
    /**
     * Returns the same handle as getDataPointer, autoboxed to a Long.
     */
    @Override
    public Object getData() {
        return dataPointer;
    }
    
    @Override
    public void setDataPointer(long vtkImageDataId) {
        // The check runs before the assignment, so if it throws, the previous handle stays in
        // place.
        checkSetterPermission();
        
        this.dataPointer = vtkImageDataId;
    }
    
    @Override
    public String toString() {
        StringBuilder voxelInfo = new StringBuilder();
        
        if (dataPointer == 0) {
            voxelInfo.append("<empty>");
        }
        else {
            vtkImageData imageData = null;
            if (dataPointer != 0) {
                // Creates a Java-side vtkImageData over the existing native object, identified by
                // its handle, so its extent, bounds and spacing can be read for the text.
                imageData = new vtkImageData(dataPointer);
            }
            voxelInfo.append("0x");
            voxelInfo.append(Long.toHexString(dataPointer).toUpperCase());
            if (imageData != null) {
                voxelInfo.append(" Extent: ");
                voxelInfo.append(Arrays.toString(imageData.GetExtent()));
                voxelInfo.append(" Bounds: ");
                voxelInfo.append(Arrays.toString(imageData.GetBounds()));
                voxelInfo.append(" Spacing: ");
                voxelInfo.append(Arrays.toString(imageData.GetSpacing()));
            }
            voxelInfo.append(" rescale slope: ");
            voxelInfo.append(rescaleSlope);
            voxelInfo.append(" rescale intercept: ");
            voxelInfo.append(rescaleIntercept);
            // These are the stored spacing values, which may differ from the VTK image's own
            // spacing printed above.
            voxelInfo.append(" spacing: ");
            // Each value has at least 4 characters and two decimals in the default locale: 0.5
            // gives "0.50" and 12.345 gives "12.35".
            voxelInfo.append(String.format("%4.2f", pixelSpacingX));
            voxelInfo.append(" ");
            voxelInfo.append(String.format("%4.2f", pixelSpacingY));
            voxelInfo.append(" ");
            voxelInfo.append(String.format("%4.2f", pixelSpacingZ));
        }
        return "Voxel data: " + voxelInfo;
    }

    @Override
    public void setPixelSpacing(double x, double y, double z) {
        pixelSpacingX = x;
        pixelSpacingY = y;
        pixelSpacingZ = z;
    }

    @Override
    public void setOrientationMatrix(double[][] orientationMatrix) {
        this.orientationMatrix = orientationMatrix;
    }
    
    @Override
    public void setRescaleSlope(double rescaleSlope) {
        this.rescaleSlope = rescaleSlope;
    }
    
    @Override
    public void setRescaleIntercept(double rescaleIntercept) {
        this.rescaleIntercept = rescaleIntercept;
    }

    @Override
    public double getPixelSpacingX() {
        return pixelSpacingX;
    }

    @Override
    public double getPixelSpacingY() {
        return pixelSpacingY;
    }

    @Override
    public double getPixelSpacingZ() {
        return pixelSpacingZ;
    }

    @Override
    public double getRescaleSlope() {
        return rescaleSlope;
    }

    @Override
    public double getRescaleIntercept() {
        return rescaleIntercept;
    }
    
    @Override
    public double[][] getOrientationMatrix() {
        return orientationMatrix;
    }

    /**
     * Copies only the spacing and the orientation from the other source. Rescale slope and
     * intercept keep their current values, and the orientation array is then shared with that
     * source.
     */
    @Override
    public void setMetadata(TmPluginVoxelDataSource voxelDataSource) {
        this.setPixelSpacing(voxelDataSource.getPixelSpacingX(),
                      voxelDataSource.getPixelSpacingY(),
                      voxelDataSource.getPixelSpacingZ());
        this.setOrientationMatrix(voxelDataSource.getOrientationMatrix());
    }
}
