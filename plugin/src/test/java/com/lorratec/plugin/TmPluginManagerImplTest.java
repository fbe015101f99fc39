/*
 * Exercises the shared singleton manager with the test plugins. It covers instantiation filtered
 * by presets and security profiles, activation that builds the context from a map and the
 * profile's rights, and execution on a worker thread that reports through a callback handler.
 * Every test first disengages all plugins and loads TestPlugin afresh, so no state leaks between
 * tests. Asynchronous outcomes land in a CompletableFuture that the test awaits with a timeout.
 */
package com.lorratec.plugin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorratec.plugin.impl.TmPluginDataImpl;
import com.lorratec.plugin.impl.TmPluginManagerImpl;
import com.lorratec.plugin.impl.data.TmPatientPositionImpl;
import com.lorratec.plugin.testplugin.ForeignProfilePlugin;
import com.lorratec.plugin.testplugin.TestPlugin;

import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import lorratec.om.image.ImageSliceViewer;
import lorratec.om.image.dicomHeader;
import lorratec.om.image.dicomImage;
import lorratec.om.image.dicomStudy;

class TmPluginManagerImplTest {

    private final TmPluginManagerImpl manager = TmPluginManagerImpl.getInstance();

    @BeforeEach
    void loadTestPlugin() {
        // Clears whatever an earlier test left in the shared manager.
        manager.disengagePlugins();
        HashMap<String, Boolean> presets = new HashMap<>();
        // The first pass disables TestPlugin by preset and enables ForeignProfilePlugin, whose
        // profile names TestPlugin, and nothing is expected to load. The second pass enables
        // TestPlugin and expects exactly that one plugin.
        presets.put(TestPlugin.class.getName(), false);
        presets.put(ForeignProfilePlugin.class.getName(), true);
        manager.instanciatePlugins(presets);
        assertTrue(manager.getAllPlugin().isEmpty(), "disabled by preset, or refused for its profile");
        presets.put(TestPlugin.class.getName(), true);
        manager.instanciatePlugins(presets);
        assertEquals(1, manager.getAllPlugin().size());
    }

    private TestPlugin plugin() {
        // This cast holds only after setup, which leaves exactly one TestPlugin loaded.
        return (TestPlugin) manager.getAllPlugin().get(0);
    }

    @Test
    void activationBuildsTheContextFromTheMapAndTheRights() throws Exception {
        dicomHeader header = new dicomHeader();
        // The series holds one image whose header carries a single tag, and the viewer shows that
        // same study.
        header.put(0x00080060, "CT");
        dicomStudy study = new dicomStudy("CT", "Doe", "1.2.3", List.of(new dicomImage(header, true)));
        ImageSliceViewer viewer = new ImageSliceViewer(new URL("file:/series"), List.of(study));
        Map<TmPluginContext.ContextInfo, Object> map = new HashMap<>();
        map.put(TmPluginContext.ContextInfo.SERIES, List.of(study));
        map.put(TmPluginContext.ContextInfo.WINDOW, viewer);
        map.put(TmPluginContext.ContextInfo.REPOSITORY, (TmPluginRepository) object -> { });
        // The language is set before activation, and the context is expected to report it.
        manager.setLanguage(Locale.FRENCH);

        manager.activatePlugin(plugin(), map);
        TmPluginContext context = plugin().getContext();
        assertTrue(plugin().isActive());
        assertEquals(Locale.FRENCH, context.getCurrentLanguage());
        assertEquals("CT", context.getSeries().get(0).getDicomAttributeAsString(0x00080060));
        // A tag that the header never received reads as null.
        assertNull(context.getSeries().get(0).getDicomAttributeAsString(0x00280030));
        // The repository is in the map, but TestPluginSec grants only WINDOW_ACCESS, so the
        // context is expected to withhold it.
        assertNull(context.getRepository(), "no REPOSITORY_ACCESS");
        // A focus point set through the context reaches the host viewer, so z = 3 is read back
        // from the viewer.
        context.getViewerWindow().setFocusPoint(new TmPatientPositionImpl(1, 2, 3));
        assertEquals(3, viewer.getFocusPoint().getZ());
        viewer.dispose();
    }

    /** Completes with the worker's name and the state, or with the fatal error. */
    private static TmPluginCallbackHandler handler(CompletableFuture<Object> outcome) {
        return new TmPluginCallbackHandler() {
            // This runs on the worker thread, and completing the future hands the thread name and
            // the state to the test thread that waits on it.
            @Override
            public void executionInfo(TmPlugin p, TmPluginResultSet resultSet, TmPluginData data) {
                outcome.complete(Thread.currentThread().getName() + " " + resultSet.getProcessingState());
            }

            @Override
            public void newResult(TmPluginResult result, TmPluginData data) {
            }

            @Override
            public void fatalError(TmPlugin p, TmPluginException exception) {
                outcome.complete(exception);
            }
        };
    }

    @Test
    void executionRunsOnAWorkerAndReportsToTheHandler() throws Exception {
        // An empty map is enough here, since execution needs no series, window or repository.
        manager.activatePlugin(plugin(), new HashMap<>());
        plugin().answer = TmPluginResultSet.ProcessingState.SUCCESS;
        CompletableFuture<Object> outcome = new CompletableFuture<>();
        manager.executePlugin(plugin(), new TmPluginDataImpl(), handler(outcome));
        String info = (String) outcome.get(5, TimeUnit.SECONDS);
        assertTrue(info.startsWith("TmPluginWorker-") && info.endsWith(" SUCCESS"), info);

        CompletableFuture<Object> failure = new CompletableFuture<>();
        plugin().failIn = "execute";
        manager.executePlugin(plugin(), new TmPluginDataImpl(), handler(failure));
        // The IllegalArgumentException thrown by the hook reaches fatalError wrapped in a
        // TmPluginException, and the plugin is expected to be inactive afterwards.
        assertSame(IllegalArgumentException.class, ((TmPluginException) failure.get(5, TimeUnit.SECONDS)).getCause().getClass());
        assertFalse(plugin().isActive());
    }
}
