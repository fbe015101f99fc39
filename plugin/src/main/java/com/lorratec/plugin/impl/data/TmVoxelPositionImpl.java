/*
 * A voxel-index coordinate triple that passes x, y and z unchanged to Tm3dCoordinatesImpl.
 */
package com.lorratec.plugin.impl.data;

import com.lorratec.plugin.data.TmVoxelPosition;

public class TmVoxelPositionImpl extends Tm3dCoordinatesImpl implements TmVoxelPosition {

    public TmVoxelPositionImpl(double x, double y, double z) {
        super(x, y, z);
    }
    
}
