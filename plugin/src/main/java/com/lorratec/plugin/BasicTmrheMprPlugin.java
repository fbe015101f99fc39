/*
 * Fixes the plugin type of MPR viewer plugins to TMRHE_VIEWER_MPR and supplies defaults: no
 * toolbar GUI and a name-plus-id toString.
 */
package com.lorratec.plugin;

import java.util.Locale;

/**
 * Special case for MPR viewer plugins to enhance with specific functionality.
 *
 */
public abstract class BasicTmrheMprPlugin extends BasicTmrhePlugin implements TmrheMprPlugin {

    public BasicTmrheMprPlugin() throws InstantiationException {
        // Runs after the parent constructors, so it replaces any plugin types they set.
        this.getPluginInfo().setPluginTypes(new TmPluginInfo.PluginType[]{TmPluginInfo.PluginType.TMRHE_VIEWER_MPR});
    }


    @Override
    public TmPluginToolbarGui getToolbarGui(String viewerId, boolean mainViewer) {
        return null;
    }
    
    @Override
    public String toString() {
        
        return this.getName(Locale.getDefault()) + " (" + this.getPluginId() + ")";
        
    }
}
