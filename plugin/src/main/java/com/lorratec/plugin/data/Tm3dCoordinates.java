/*
 * Declares read and write access to three double coordinates, one at a time or as one array, for
 * the position types built on it.
 */
package com.lorratec.plugin.data;

public interface Tm3dCoordinates extends TmBasicDataType {
	public double getX();
	public double getY();
	public double getZ();
	public double[] getCoordinates();
	public void setX(double x);
	public void setY(double y);
	public void setZ(double z);
	public void setCoordinates(double[] coordinates);
}
