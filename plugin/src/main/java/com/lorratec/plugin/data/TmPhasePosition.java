/*
 * Empty interface used as the phase part returned by a position.
 */
package com.lorratec.plugin.data;

public interface TmPhasePosition {

}
