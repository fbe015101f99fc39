/*
 * A simple measure for volumes that adds nothing to value and unit.
 */
package com.lorratec.plugin.data;

public interface TmPluginMeasureVolume extends TmPluginSimpleMeasure {

}
