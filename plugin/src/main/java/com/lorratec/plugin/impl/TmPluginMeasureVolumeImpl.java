/*
 * A volume measurement: a number with a volume unit whose type is always VOLUME. Storage of the
 * value and unit comes from TmPluginSimpleMeasureImpl, and TmPluginVolumeImpl creates a new one
 * each time a volume value is set.
 */
package com.lorratec.plugin.impl;

import com.lorratec.plugin.data.TmPluginDataType;
import com.lorratec.plugin.data.TmPluginMeasureUnitVolume;
import com.lorratec.plugin.data.TmPluginMeasureVolume;

public class TmPluginMeasureVolumeImpl extends TmPluginSimpleMeasureImpl implements TmPluginMeasureVolume {

    public TmPluginMeasureVolumeImpl(double value, TmPluginMeasureUnitVolume unit) {
        super(value, unit);
    }

    @Override
    public TmPluginDataType.Type getType() {
        return TmPluginDataType.Type.VOLUME;
    }

}
