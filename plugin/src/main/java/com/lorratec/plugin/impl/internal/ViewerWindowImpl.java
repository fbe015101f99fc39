/*
 * Adapts an ImageSliceViewer to ViewerWindow. getTmReference, inherited from TmInternalObject,
 * returns the wrapped viewer and satisfies the interface's Object-typed method. setFocusPoint
 * converts plugin patient coordinates into a PatientPosition3D and passes them to the viewer.
 */
package com.lorratec.plugin.impl.internal;

import com.lorratec.plugin.data.TmPatientPosition;
import com.lorratec.plugin.internal.ViewerWindow;

import lorratec.om.image.ImageSliceViewer;
import lorratec.util.geometry.PatientPosition3D;

public class ViewerWindowImpl extends TmInternalObject<ImageSliceViewer> implements ViewerWindow {

    public ViewerWindowImpl(ImageSliceViewer viewer) {
        super(viewer);
    }

    @Override
    public void setFocusPoint(TmPatientPosition tmPatientPosition) {
        ImageSliceViewer viewer = this.getTmReference();
        // A null position throws NullPointerException here, before the viewer is called.
        PatientPosition3D patientPosition = new PatientPosition3D(tmPatientPosition.getX(), tmPatientPosition.getY(), tmPatientPosition.getZ());
        viewer.setFocusPoint(patientPosition);
    }
    
}
