/*
 * Screen position as 3D coordinates that also exposes X and Y as ints.
 */
package com.lorratec.plugin.data;

public interface TmScreenPosition extends Tm3dCoordinates {
	public int getXint();
	
	public int getYint();
}
