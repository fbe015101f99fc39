package com.lorratec.plugin;

import java.util.Locale;

import javax.swing.ImageIcon;

/**
 * Basic plugin for TmRhe viewers providing a default action description and icon
 *
 */
public abstract class BasicTmrhePlugin extends BasicPlugin implements TmrhePlugin {

    public BasicTmrhePlugin() throws InstantiationException {
        // Runs after BasicPlugin's constructor, so pluginInfo already exists.
        this.getPluginInfo().setPluginTypes(new TmPluginInfo.PluginType[]{TmPluginInfo.PluginType.TMRHE_VIEWER_MPR});
    }

    @Override
    public String getActionDescription(Locale locale) {
        return this.getName(locale);
    }
    
    @Override
    public ImageIcon getActionIcon() {
        // The same shared icon for every plugin unless overridden.
        return DEFAULT_ICON;
    }


}
