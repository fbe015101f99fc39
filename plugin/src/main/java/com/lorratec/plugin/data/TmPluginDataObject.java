/*
 * Empty marker interface; the volume result type implements it alongside its result and voxel
 * contracts.
 */
package com.lorratec.plugin.data;

public interface TmPluginDataObject {

	
}
