package com.lorratec.plugin;

/**
 * BasicPlugin.execute passes the handler straight to executePlugin; calling these methods is left
 * to the plugin.
 */
public interface TmPluginCallbackHandler {

    /**
     * Called to report execution information of a plugin.
     *
     * @param tmPlugin
     * @param tmPluginResultSet
     * @param tmPluginData 
     */
    void executionInfo(TmPlugin tmPlugin, TmPluginResultSet tmPluginResultSet, TmPluginData tmPluginData);

    /**
     * Called when a new result is available, i.e. when an
     * add* method which creates a new result is called on
     * TmRheResultSet.
     *
     * @param result
     * @param tmPluginData 
     */
    void newResult(TmPluginResult result, TmPluginData tmPluginData);

    /**
     * Called when an fatal error occurred and the execution
     * was stopped.
     *
     * @param tmPlugin
     * @param tmPluginException 
     */
    void fatalError(TmPlugin tmPlugin, TmPluginException tmPluginException);
    
}
