/*
 * Stores a point as three mutable doubles that subclasses can reach through the protected fields.
 * The getters, the setters and the array form all read or write the same three fields, and
 * toString prints them in x, y, z order.
 */
package com.lorratec.plugin.impl.data;

import com.lorratec.plugin.data.Tm3dCoordinates;

/**
 * Base of the patient, screen and voxel positions: three coordinates, printed as "(x, y, z)".
 */
public class Tm3dCoordinatesImpl implements Tm3dCoordinates {

    protected double x;
    protected double y;
    protected double z;

    public Tm3dCoordinatesImpl(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    @Override
    public double getX() {
        return x;
    }

    @Override
    public double getY() {
        return y;
    }

    @Override
    public double getZ() {
        return z;
    }

    @Override
    public double[] getCoordinates() {
        // Builds a fresh array on each call, so writing into it leaves the point unchanged.
        return new double[]{x, y, z};
    }

    @Override
    public void setX(double x) {
        this.x = x;
    }

    @Override
    public void setY(double y) {
        this.y = y;
    }

    @Override
    public void setZ(double z) {
        this.z = z;
    }

    @Override
    public void setCoordinates(double[] coordinates) {
        // Only the first three entries are read. With a shorter array, the coordinates before the
        // missing index are written before ArrayIndexOutOfBoundsException is thrown.
        this.x = coordinates[0];
        this.y = coordinates[1];
        this.z = coordinates[2];
    }

    @Override
    public String toString() {
        return "(" + x + ", " + y + ", " + z + ")";
    }
}
