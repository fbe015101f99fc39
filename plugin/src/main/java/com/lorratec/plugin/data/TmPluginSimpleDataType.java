/*
 * Marker subtype of data type for simple values such as positions, lines and measures.
 */
package com.lorratec.plugin.data;

public interface TmPluginSimpleDataType extends TmPluginDataType {
	
	
}
