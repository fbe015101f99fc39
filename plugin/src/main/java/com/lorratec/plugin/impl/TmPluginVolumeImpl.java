package com.lorratec.plugin.impl;

import com.lorratec.plugin.data.TmPluginMeasureUnitVolume;
import com.lorratec.plugin.data.TmPluginMeasureVolume;
import com.lorratec.plugin.data.TmPluginVolume;
import com.lorratec.plugin.data.TmPluginVoxelDataSource;

public class TmPluginVolumeImpl extends TmPluginBasicResult implements TmPluginVolume {

    TmPluginMeasureVolume volumeValue;

    TmPluginVoxelDataSource volumeMask;

    @Override
    public TmPluginMeasureVolume getVolumeValue() {
        return volumeValue;
    }

    @Override
    public void setVolumeValue(double value, TmPluginMeasureUnitVolume unit) {
        // The unit is not checked here; a null unit makes the stored measure's getValue throw
        // later.
        this.volumeValue = new TmPluginMeasureVolumeImpl(value, unit);
    }

    @Override
    public void setVolumeMask(TmPluginVoxelDataSource voxelDataSource) {
        this.volumeMask = voxelDataSource;
    }

    @Override
    public String toString() {
        return "Volume: " + (volumeValue != null ? volumeValue : "<none>") + " mask: " + (volumeMask != null ? volumeMask : "<none>");
    }

    @Override
    public TmPluginVoxelDataSource getVoxelData() {
        return volumeMask;
    }
}
