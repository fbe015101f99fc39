/*
 * Bundles the screen, voxel, patient and phase coordinates of one point, and any of the four may
 * be null. The copy constructor takes the references of another TmPosition without duplicating
 * them, and a null source leaves all four fields null. toString lists only the parts that are
 * present.
 */
package com.lorratec.plugin.impl.data;

import com.lorratec.plugin.data.TmPatientPosition;
import com.lorratec.plugin.data.TmPhasePosition;
import com.lorratec.plugin.data.TmPluginDataType;
import com.lorratec.plugin.data.TmPosition;
import com.lorratec.plugin.data.TmScreenPosition;
import com.lorratec.plugin.data.TmVoxelPosition;

public class TmPositionImpl implements TmPosition {

    TmScreenPosition screenPosition;
    TmVoxelPosition voxelPosition;
    TmPatientPosition patientPosition;
    TmPhasePosition phasePosition;
    
    /**
     * A shallow copy: the sub-position objects are shared with the source. A null source gives an
     * empty position.
     */
    public TmPositionImpl(TmPosition position) {
        if (position != null) {
            this.screenPosition = position.getScreenPosition();
            this.voxelPosition = position.getVoxelPosition();
            this.patientPosition = position.getPatientPosition();
            this.phasePosition = position.getPhasePosition();
        }
    }

    /**
     * Leaves the phase position null.
     */
    public TmPositionImpl(TmScreenPosition screenPosition, TmVoxelPosition voxelPosition, TmPatientPosition patientPosition) {
        this(screenPosition, voxelPosition, patientPosition, null);
    }
    
    public TmPositionImpl(TmScreenPosition screenPosition, TmVoxelPosition voxelPosition, TmPatientPosition patientPosition, TmPhasePosition phasePosition) {
        this.screenPosition = screenPosition;
        this.voxelPosition = voxelPosition;
        this.patientPosition = patientPosition;
        this.phasePosition = phasePosition;
    }

    @Override
    public TmPluginDataType.Type getType() {
        return TmPosition.TYPE;
    }
    
    
    @Override
    public TmPatientPosition getPatientPosition() {
        return this.patientPosition;
    }
    
    @Override 
    public TmScreenPosition getScreenPosition() {
        return this.screenPosition;
    }
    
    @Override
    public TmPhasePosition getPhasePosition() {
        return this.phasePosition;
    }
    
    @Override
    public TmVoxelPosition getVoxelPosition() {
        return this.voxelPosition;
    }
    
    /**
     * Example: a position that has only a screen coordinate prints "Position: screen = " followed
     * by that coordinate's text, and the voxel, patient and phase labels are left out.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Position:");
        if (screenPosition != null) {
            sb.append(" screen = ");
            sb.append(this.screenPosition);
        }
        if (voxelPosition != null) {
            sb.append(" voxel = ");
            sb.append(this.voxelPosition);
        }
        if (patientPosition != null) {
            sb.append(" patient = ");
            sb.append(this.patientPosition);
        }
        if (phasePosition != null) {
            sb.append(" phase = ");
            sb.append(this.phasePosition);
        }
        // This marker appears only when all four parts are null, so the text never ends at the
        // bare "Position:" label.
        if (screenPosition == null && voxelPosition == null && patientPosition == null && phasePosition == null) {
            sb.append(" <no information>");
        }
        return sb.toString();
    }

    
}
