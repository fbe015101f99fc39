package com.lorratec.plugin;

import java.util.List;
import java.util.Locale;

/**
 * The master plugin interface that every plugin has to implement.
 *
 */
public interface TmPlugin {

    /**
     * Lifecycle enforced by BasicPlugin. Init moves INSTANTIATED to INITIALIZED, and activate
     * moves INITIALIZED to ACTIVE. Execute moves ACTIVE to RUNNING and back, unless the result is
     * IN_PROGRESS, which keeps RUNNING. Cancel and deactivate return to INITIALIZED, and unload
     * returns to INSTANTIATED. A failing execute also resets to INITIALIZED, skipping ACTIVE.
     */
    enum TmPluginState {

        /**
         * Declaration order follows the lifecycle, but states are always tested one by one, never
         * by ordinal. isActive accepts ACTIVE and RUNNING, while isRunning accepts only RUNNING.
         */
        INSTANTIATED, INITIALIZED, ACTIVE, RUNNING
    }

    /**
     * Current plugin API version
     */
    String CURRENT_VERSION = "1.0";

    /**
     * Name of the plugin logger
     */
    String LOGGER_NAME = "tm.plugin";

    /**
     * Returns the plugin information for the plugin.
     * @return 
     */
    TmPluginInfo getPluginInfo();

    /**
     * Returns the default name of the plugin.
     *
     * @param locale Desired locale
     * @return Plugin name
     */
    String getName(Locale locale);

    /**
     * Returns the description of the plugin.
     *
     * @param locale Desired locale
     * @return Plugin description
     */
    String getDescription(Locale locale);

    /**
     * Returns a html formatted description of the plugin. 
     * 
     *
     * @param locale
     * @return
     */
    String getHtmlDescription(Locale locale);
    
    /**
     * Returns the Plugin Identifier (globally unique).
     *
     * @return Plugin identifier.
     */
    String getPluginId();

    /**
     * Returns the security profile for this plugin.
     *
     * @return TmPluginSecurityProfile - Security profile, or
     * <code>null</code> if no security profile is available
     */
    TmPluginSecurityProfile getSecurityProfile();

    /**
     * Initializes this plugin
     *
     * @param context - TmRhe plugin context
     * @throws TmPluginException - Fatal error while initializing plugin
     */
    void init(TmPluginContext context) throws TmPluginException;

    /**
     * Activates this plugin
     *
     * @param context - TmRhe plugin context
     * @throws TmPluginException - Fatal error while activating plugin
     */
    void activate(TmPluginContext context) throws TmPluginException;

    /**
     * Executes this plugin on the given plugin data set.
     *
     * @param pluginData Plugin data set to run this plugin on.
     * @param callbackHandler Callback handler for the plugin result
     * @return TmPluginResultSet - Status of plugin execution.
     * @throws TmPluginException - Fatal error while executing plugin
     */
    TmPluginResultSet execute(TmPluginData pluginData, TmPluginCallbackHandler callbackHandler) throws TmPluginException;

    /**
     * Tries to cancel the running operation. The result depends on the
     * implementation of the plugin.
     *
     * @return TmPluginResultSet - Status of plugin execution
     * @throws TmPluginException - Fatal error while cancelling plugin
     */
    TmPluginResultSet cancel() throws TmPluginException;

    /**
     * Deactivates the plugin. If the plugin is already deactivated, calling
     * this function has no effect.
     *
     * @throws TmPluginException - Fatal error while deactivating plugin
     */
    void deactivate() throws TmPluginException;

    /**
     * Unloads this plugin. If the plugin is active when unloading, it is
     * first deactivated.
     *
     * @throws TmPluginException - Fatal error while unloading plugin
     */
    void unload() throws TmPluginException;

    /**
     * Returns whether the plugin is active or not. Active is the state in which
     * the plugin is completely initialized and ready for execution.
     *
     * @return true if this plugin is active.
     */
    boolean isActive();

    /**
     * Returns whether the plugin is running or not. Running is the state during
     * methods of the TmPlugin are being executed. That means in this state the
     * plugin is not ready for execution yet.
     *
     * @return true or false
     */
    boolean isRunning();

    /**
     * Returns the plugin manager - internal method allowing plugins to access
     * plugin manager functionality
     *
     * @return plugin manager
     */
    TmPluginManager getPluginManager();

    /**
     * Sets the plugin manager - internal method which should be called directly
     * after (re)instantiation of the plugin
     *
     * @param pluginManager - plugin manager
     */
    void setPluginManager(TmPluginManager pluginManager);

    /**
     * Get the plugin context
     * @return  plugin context
     */
    TmPluginContext getContext();

    /**
     * Get menu items for plugin.
     *
     * @return Menu items for plugin
     */
    List<TmPluginMenuItem> getMenuItems();

    /**
     * Gets the plugin version (i.e. 1.0) This is the version of the plugin and
     * not of the corresponding API.
     *
     * @return plugin version
     */
    String getVersion();
}
