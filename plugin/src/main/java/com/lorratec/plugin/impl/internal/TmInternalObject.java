/*
 * A generic holder for one wrapped application object, which getTmReference returns unchanged.
 */
package com.lorratec.plugin.impl.internal;

public class TmInternalObject<T> {
    T tm;
    
    public TmInternalObject(T tm) {
        this.tm = tm;
    }

    public T getTmReference() {
        return tm;
    }
    
}
