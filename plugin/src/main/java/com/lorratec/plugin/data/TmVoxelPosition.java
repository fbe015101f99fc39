/*
 * Voxel-space position as 3D coordinates, with no further members.
 */
package com.lorratec.plugin.data;

public interface TmVoxelPosition extends Tm3dCoordinates {

}
