package com.lorratec.plugin;

import java.util.Map;

/**
 * Unlike activation and deactivation, executePlugin declares no checked exception, so its failures
 * cannot reach the caller as TmPluginException.
 */
public interface TmPluginManager {

    /**
     * Activates plugin
     *
     * @param plugin
     * @param contextInfo
     * @throws TmPluginException
     */
    void activatePlugin(TmPlugin plugin, Map<TmPluginContext.ContextInfo, Object> contextInfo) throws TmPluginException;

    /**
     * Deactivates plugin
     *
     * @param plugin
     * @throws TmPluginException
     */
    void deactivatePlugin(TmPlugin plugin) throws TmPluginException;

    /**
     * Executes plugin.
     *
     * @param plugin
     * @param pluginData
     * @param callbackHandler
     */
    void executePlugin(TmPlugin plugin, TmPluginData pluginData, TmPluginCallbackHandler callbackHandler);
}
