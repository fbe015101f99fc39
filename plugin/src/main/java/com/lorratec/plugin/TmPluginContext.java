package com.lorratec.plugin;

import com.lorratec.plugin.data.TmPluginSeries;
import com.lorratec.plugin.internal.ViewerWindow;

import java.util.List;
import java.util.Locale;

/**
 * A TmPluginContext object is passed to plugin during activation. It is used by plugin to access
 * the "surrounding" known objects (f. ex. series).
 *
 */
public interface TmPluginContext {
    
    /**
     * Keys of the context map given to TmPluginManager.activatePlugin.
     */
    enum ContextInfo {LANGUAGE, SERIES, WINDOW, REPOSITORY};
    
    /**
     * Gets the current language from the environment.
     * @return The language information.
     */
    Locale getCurrentLanguage();
    
    
    /**
     * BasicPlugin logs this window's reference whenever debug logging is enabled.
     */
    ViewerWindow getViewerWindow();
    
    List<TmPluginSeries>  getSeries();

    TmPluginRepository getRepository();   
 
}
