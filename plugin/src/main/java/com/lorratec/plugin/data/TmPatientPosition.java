/*
 * Patient-space position expressed as 3D coordinates, adding no members of its own.
 */
package com.lorratec.plugin.data;

public interface TmPatientPosition extends Tm3dCoordinates {

}
