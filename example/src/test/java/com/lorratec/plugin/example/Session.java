/*
 * Sets up the plugin runtime once per JVM in the static block. Each test can then open a session
 * on a clean slate, find a loaded plugin by its exact class, and fire that plugin's action in a
 * window as its button would. A second open keeps what was made before, as SessionTest checks, so
 * per-test state is reset here.
 */
package com.lorratec.plugin.example;

import com.lorratec.plugin.TmPlugin;
import com.lorratec.plugin.impl.TmPluginManagerImpl;
import com.lorratec.plugin.tmrhe.TmPluginExtension;

import java.awt.event.ActionEvent;

import lorratec.TmPlugin.TmPluginPresetManager;
import lorratec.extention.ExtensionManager;
import lorratec.measure.tmr.MeasureManager;
import lorratec.momo.momo;
import lorratec.net.ClientSessionManager;
import lorratec.util.LorratecDialog;

import telemisx.om.image.mpr.MprImageWindow;

import vtk.vtkNativeLibrary;

/** The host's part for the tests: the extension is started once, as the host does. */
final class Session {

    static {
        // This runs the first time any test touches Session. The libraries go first because
        // ExampleHost.createWindow makes vtk objects.
        vtkNativeLibrary.LoadNativeLibraries(vtkNativeLibrary.vtkCommonCore, vtkNativeLibrary.vtkCommonDataModel);
        TmPluginPresetManager.getInstance().getTmPluginsPresets().put(ExamplePlugin.class.getName(), true);
        // With both plugins enabled, an open loads two plugins and two extensions.
        TmPluginPresetManager.getInstance().getTmPluginsPresets().put(CapturingExamplePlugin.class.getName(), true);
        new TmPluginExtension().init(new String[0]);
    }

    private Session() {
    }

    static void open() {
        // These lists are cleared before opening so that each test sees only its own dialogs and
        // measures.
        LorratecDialog.getShownDialogs().clear();
        MeasureManager.getInstance().getExternalMeasures().clear();
        ClientSessionManager.getEventProducer().fireEvent(new momo.MomoOpenEvent());
    }

    /** Opens the session and gives the capturing plugin, with no input yet. */
    static CapturingExamplePlugin openWithCapturingPlugin() {
        open();
        CapturingExamplePlugin plugin = plugin(CapturingExamplePlugin.class);
        // The same plugin instance can come back from an earlier test with its last input still
        // set.
        plugin.input = null;
        return plugin;
    }

    static void close() {
        ClientSessionManager.getEventProducer().fireEvent(new momo.MomoCloseEvent());
    }

    static <T extends TmPlugin> T plugin(Class<T> pluginClass) {
        // The match is on the exact class, so asking for ExamplePlugin never yields the capturing
        // subclass. It throws if no such plugin is loaded.
        return pluginClass.cast(TmPluginManagerImpl.getInstance().getAllPlugin().stream().filter(p -> p.getClass() == pluginClass).findFirst().orElseThrow());
    }

    static TmPluginExtension.TmPluginViewerExtension extension(TmPlugin plugin) {
        return (TmPluginExtension.TmPluginViewerExtension) ExtensionManager.getExtensions().get(plugin.getPluginId());
    }

    /** Performs the plugin's action in the window, as a click on its button does. */
    static void perform(TmPlugin plugin, MprImageWindow window) {
        extension(plugin).getAction(window).actionPerformed(new ActionEvent(window, ActionEvent.ACTION_PERFORMED, "measure"));
    }
}
