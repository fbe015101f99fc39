package com.lorratec.plugin.internal;

import com.lorratec.plugin.data.TmPatientPosition;

/**
 * Viewer window object, encapsulating viewer specific information and 
 * operations.
 * 
 * This interface is used internally by the viewer to manage viewers'
 * windows. 
 */
public interface ViewerWindow {
    
    /**
     * Declared as Object, so callers must cast. ViewerWindowImpl returns its ImageSliceViewer
     * here.
     */
    Object getTmReference();
    
    void setFocusPoint(TmPatientPosition position);
    
}
