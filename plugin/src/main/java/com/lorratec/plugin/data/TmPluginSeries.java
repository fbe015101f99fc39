/*
 * Image series view that returns one DICOM attribute, chosen by integer tag, as a string.
 */
package com.lorratec.plugin.data;

public interface TmPluginSeries {
	public String getDicomAttributeAsString(int tag);
}
