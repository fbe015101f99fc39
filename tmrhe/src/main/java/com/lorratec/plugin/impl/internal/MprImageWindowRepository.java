package com.lorratec.plugin.impl.internal;

import com.lorratec.plugin.TmPluginRepository;
import com.lorratec.plugin.data.TmPluginDataObject;

import telemisx.om.image.mpr.MprImageWindow;

/**
 * Internal tmPlugin implementation of the data repository for an MprImageWindow.
 */
public class MprImageWindowRepository implements TmPluginRepository {

    /**
     * This is the associated MprImageWindow
     */
    MprImageWindow mprImageWindow;

    /**
     * The window is kept as given, with no null check; store does not read it.
     */
    public MprImageWindowRepository(MprImageWindow mprImageWindow) {
        this.mprImageWindow = mprImageWindow;
    }

    @Override
    public void store(TmPluginDataObject object) {
    }
}
