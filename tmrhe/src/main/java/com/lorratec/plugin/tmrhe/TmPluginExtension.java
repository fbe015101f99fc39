/*
 * Connects TmPlugins to the viewer, following the user session. At load time it registers one
 * session listener, and all the real work happens when events arrive. When the user connects, it
 * sets the language, creates the plugins from the presets, wraps each MPR plugin that has no
 * wrapper yet in a TmPluginViewerExtension, loads that wrapper and registers the online info. When
 * the user disconnects, it disengages the plugins, unloads every wrapper, empties listOfExtensions
 * and unregisters the online info. listOfExtensions is the shared state that links the two events.
 */
package com.lorratec.plugin.tmrhe;

import com.lorratec.log.factory.LoggerFactory;
import com.lorratec.log.factory.resolver.enums.LoggerCategory;
import com.lorratec.plugin.BasicTmrhePlugin;
import com.lorratec.plugin.TmPlugin;
import com.lorratec.plugin.TmPluginInputDef;
import com.lorratec.plugin.TmPluginMenuItem;
import com.lorratec.plugin.TmrheMprPlugin;
import com.lorratec.plugin.data.TmPluginDataType;
import com.lorratec.plugin.impl.TmPluginManagerImpl;
import com.lorratec.plugin.tmrhe.actions.ActionObjectMeasurePlugin;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.swing.JFrame;

import org.slf4j.Logger;

import lorratec.TmPlugin.TmPluginPresetManager;
import lorratec.awt.actions.Action;
import lorratec.extention.AbstractButtonExtension;
import lorratec.extention.BasicExtension;
import lorratec.extention.ExtensionManager;
import lorratec.extention.ViewerMenuExtension;
import lorratec.generic.onlineinfo.OnlineInfoManager;
import lorratec.momo.momo;
import lorratec.net.ClientSessionManager;
import lorratec.om.image.action.slice.impl.ImageWindowMouseAction;
import lorratec.util.Language;
import lorratec.util.event.Event;
import lorratec.util.event.IEventListener;

import telemisx.om.image.mpr.MprImageWindow;

/**
 * Lorratec RHE extension that register Lorratec TmPlugins.
 */
public class TmPluginExtension extends BasicExtension {

    /**
     * Used to display plugin in the online infos
     */
    private static final TmPluginOnlineInfo TM_PLUGIN_ONLINE_INFO = new TmPluginOnlineInfo();

    /**
     * The Logger
     */
    protected static final Logger LOGGER = LoggerFactory.getInstance().getLogger(LoggerCategory.TM_PLUGIN);

    /**
     * This is the list of plugin viewer extensions added to the extensions manager
     */
    ArrayList<TmPluginViewerExtension> listOfExtensions = new ArrayList<TmPluginViewerExtension>();


    /**
     * Viewer extension exposing the action and the menu items of a plugin.
     */
    public class TmPluginViewerExtension extends AbstractButtonExtension implements ViewerMenuExtension {

        /**
         * Gives the action id (its plugin id), the localized action name and the menu entries of
         * this wrapper.
         */
        TmPlugin plugin;

        public TmPluginViewerExtension(TmPlugin plugin) {
            // initialize config preset manager if not already done.
            TmPluginPresetManager.getInstance();
            this.plugin = plugin;
        }

        @Override
        protected File getConfigFile() {
            return null;
        }

        @Override
        public Action getAction(JFrame owner) {
            // Stays null unless the owner is an MprImageWindow and the plugin has an
            // image-interactive input. In that case the plugin is cast to BasicTmrhePlugin, so
            // tool plugins must be of that type or the cast throws.
            Action action = null;
            if (owner instanceof MprImageWindow) {
                MprImageWindow imageWindow = (MprImageWindow) owner;
                if (plugin instanceof TmPlugin && checkIfToolPlugin(plugin)) {
                    action = ImageWindowMouseAction.createFromTool(imageWindow, new ActionObjectMeasurePlugin((BasicTmrhePlugin) plugin));
                    action.setIcon(((BasicTmrhePlugin) plugin).getActionIcon());
                }

            }
            return action;
        }

        @Override
        protected String getActionId() {
            // The connect handler compares this id, ignoring case, to decide whether a plugin
            // already has a wrapper.
            return plugin.getPluginId();
        }

        @Override
        protected String getActionName() {
            // The name is localized with the locale current at call time, not the one at
            // construction.
            return plugin.getName(Language.getMyLocale());
        }

        @Override
        protected String getMenu() {
            return null;
        }

        @Override
        protected boolean onButtonPressed(JFrame iw) {
            return false;
        }

        @Override
        public boolean isValid() {
            return true;
        }

        @Override
        public String toString() {
            return "TmPluginViewerExtension for plugin " + plugin;
        }

        @Override
        public List<ActionMenuItem> getMenuActions() {
            // Each plugin menu item gives one entry, and every entry carries the same plugin id. A
            // plugin with no menu items gives an empty list.
            List<ActionMenuItem> actionMenuItems = new ArrayList<ActionMenuItem>();
            List<TmPluginMenuItem> menuItems = plugin.getMenuItems();
            for (TmPluginMenuItem menuItem : menuItems) {
                actionMenuItems.add(new ActionMenuItem(menuItem.getMenuPath(), plugin.getPluginId()));
            }
            return actionMenuItems;
        }
    }

    /**
     * Logs a trace before the default initialisation.
     */
    @Override
    public boolean init(String args[]) {
        LOGGER.info("Initiliazing TM-Plugins...");
        // Only the log line is added here, and the base class result is returned unchanged.
        return super.init(args);
    }

    /**
     * Add a listener registered to warn this plugin when a momoOpenEvent or a momoCloseEvent occurs.
     */
    @Override
    protected boolean performLoadingOperations(Map<String, String> args) {
        LOGGER.info("TM-Plugins: initialization of the TmPluginExtension, setting a listener on MomoOpenEvent & MomoCloseEvent ...");
        // Registered once at load time; plugin instantiation and extension loading wait for the
        // session events below.
        ClientSessionManager.getEventProducer().addEventListener(new IEventListener() {
            @Override
            public void eventReceived(Event event) {
                    if(event instanceof momo.MomoOpenEvent) {
                        LOGGER.info("User connected : instantiate plugins according to presets configuration");
                        // The manager gets the user's locale before the plugins are created from
                        // the presets.
                        TmPluginManagerImpl.getInstance().setLanguage(Language.getMyLocale());
                        TmPluginManagerImpl.getInstance().instanciatePlugins(TmPluginPresetManager.getInstance().getTmPluginsPresets());

                        // create and add viewer extensions for each MPR plugin.
                        plugins: for (TmPlugin plugin : TmPluginManagerImpl.getInstance().getAllPlugin()) {
                            // Only TmrheMprPlugin instances get viewer wrappers; other plugins are
                            // created but not exposed here.
                            if(plugin instanceof TmrheMprPlugin) {

                                // skip the plugin if it is already loaded.
                                for (TmPluginViewerExtension viewerExtensionEntry : listOfExtensions) {
                                    // The match ignores case, so "Measure" and "measure" count as
                                    // the same plugin. The labelled continue moves straight to the
                                    // next plugin without creating a duplicate wrapper.
                                    if (viewerExtensionEntry.getActionId().equalsIgnoreCase(plugin.getPluginId())) {
                                        if (LOGGER.isDebugEnabled())
                                            LOGGER.debug("Loading unnecessary (already loaded): " + plugin.getName(Language.getMyLocale()) + " (" + plugin.getPluginId()
                                                + "), type: " + Arrays.toString(plugin.getPluginInfo().getPluginTypes()) + ", API version: " + plugin.getPluginInfo().getPluginApiVersion());
                                        continue plugins;
                                    }
                                }
                                    
                                TmPluginViewerExtension viewerExtension = new TmPluginViewerExtension(plugin);
                                // The wrapper is recorded before loading so that the disconnect
                                // handler can unload it.
                                listOfExtensions.add(viewerExtension);
                                
                                // The wrapper is loaded under the plugin id, with no arguments.
                                ExtensionManager.loadExtension(plugin.getPluginId(), viewerExtension, null);
                            }
                        }

                        // register online info.
                        OnlineInfoManager.getOnlineInfoManager().registerOnlineInfoGroup(TM_PLUGIN_ONLINE_INFO);
                    } else if(event instanceof momo.MomoCloseEvent) {
                        LOGGER.info("User disconnected : disabling loaded plugins.");
                        // Plugins are disengaged before their wrappers are unloaded.
                        TmPluginManagerImpl.getInstance().disengagePlugins();

                        // unload extensions
                        for (TmPluginViewerExtension extension : listOfExtensions) {
                            ExtensionManager.unloadExtension(extension);
                        }
                        // Emptying the list lets the next connect build new wrappers instead of
                        // skipping the plugins as already loaded.
                        listOfExtensions.clear();

                        // unload online info.
                        OnlineInfoManager.getOnlineInfoManager().unregisterOnlineInfoGroup(TM_PLUGIN_ONLINE_INFO);
                    }
            }
        });
        return super.performLoadingOperations(args);
    }

    /**
     * Returns true at the first input parameter with IMAGE interactivity and false when there is
     * none, including an empty parameter list.
     */
    private static boolean checkIfToolPlugin(TmPlugin plugin) {
        boolean toolPlugin = false;
        for (TmPluginInputDef param : plugin.getPluginInfo().getInputParameterList()) {
            if(param.getType().getInteractivityType() == TmPluginDataType.InteractivityType.IMAGE) {
                toolPlugin = true;
                break;
            }
        }
        return toolPlugin;
    }
}
