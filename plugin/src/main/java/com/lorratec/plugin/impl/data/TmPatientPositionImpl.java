/*
 * A patient-space coordinate triple built on Tm3dCoordinatesImpl. The no-argument constructor
 * places it at the origin, (0, 0, 0).
 */
package com.lorratec.plugin.impl.data;

import com.lorratec.plugin.data.TmPatientPosition;

public class TmPatientPositionImpl extends Tm3dCoordinatesImpl implements TmPatientPosition {
    public TmPatientPositionImpl() {
        this(0.0, 0.0, 0.0);
    }
    
    public TmPatientPositionImpl(double x, double y, double z) {
        super(x, y, z);
    }
}
