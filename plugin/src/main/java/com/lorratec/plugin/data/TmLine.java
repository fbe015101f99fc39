/*
 * A line data type given by two positions, tagged with the LINE type constant.
 */
package com.lorratec.plugin.data;

public interface TmLine extends TmPluginSimpleDataType {
	TmPluginDataType.Type TYPE = TmPluginDataType.Type.LINE;

	public TmPosition getFirstPoint();

	public TmPosition getSecondPoint();
}
