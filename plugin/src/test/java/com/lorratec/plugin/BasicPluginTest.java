/*
 * Drives a TestPlugin through the lifecycle its base class enforces. The tests check which calls
 * throw IllegalStateException in which state, which state a failing hook leaves behind, and how
 * translations resolve. JUnit builds a new instance of the test class for each test method, so
 * each test starts from a fresh plugin, and the tests read its state field directly.
 */
package com.lorratec.plugin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorratec.plugin.TmPlugin.TmPluginState;
import com.lorratec.plugin.TmPluginResultSet.ProcessingState;
import com.lorratec.plugin.impl.TmPluginDataImpl;
import com.lorratec.plugin.testplugin.TestPlugin;

import java.util.Locale;

import org.junit.jupiter.api.Test;

class BasicPluginTest {

    private final TestPlugin plugin = new TestPlugin();

    BasicPluginTest() throws InstantiationException {
    }

    private TmPluginState state() {
        return plugin.pluginState;
    }

    /**
     * Runs with empty data and a null callback handler, and keeps only the processing state of the
     * returned set.
     */
    private ProcessingState execute() throws TmPluginException {
        return plugin.execute(new TmPluginDataImpl(), null).getProcessingState();
    }

    @Test
    void lifecycleFollowsTheStateRules() throws Exception {
        assertThrows(IllegalStateException.class, () -> plugin.activate(null));
        plugin.init(null);
        assertThrows(IllegalStateException.class, this::execute);
        plugin.activate(null);
        assertTrue(plugin.isActive());
        // With no answer set, the run falls through to the base class, which answers
        // NOT_SUPPORTED, and the plugin stays ACTIVE.
        assertEquals(ProcessingState.NOT_SUPPORTED, execute());
        assertEquals(TmPluginState.ACTIVE, state());

        // IN_PROGRESS leaves the plugin running, so the following execute still answers
        // IN_PROGRESS even though answer now says SUCCESS.
        plugin.answer = ProcessingState.IN_PROGRESS;
        assertEquals(ProcessingState.IN_PROGRESS, execute());
        assertTrue(plugin.isRunning());
        plugin.answer = ProcessingState.SUCCESS;
        assertEquals(ProcessingState.IN_PROGRESS, execute(), "a second execute while running");
        // Cancel ends the run with CANCELLED and drops the plugin to INITIALIZED, where a second
        // cancel is refused.
        assertEquals(ProcessingState.CANCELLED, plugin.cancel().getProcessingState());
        assertEquals(TmPluginState.INITIALIZED, state());
        assertThrows(IllegalStateException.class, plugin::cancel);

        plugin.activate(null);
        // Unloading from ACTIVE goes back to INSTANTIATED, where deactivate is refused.
        plugin.unload();
        assertEquals(TmPluginState.INSTANTIATED, state());
        assertThrows(IllegalStateException.class, plugin::deactivate);
    }

    @Test
    void failingHooksLeaveTheDocumentedState() throws Exception {
        plugin.failIn = "init";
        assertThrows(TmPluginException.class, () -> plugin.init(null));
        assertEquals(TmPluginState.INSTANTIATED, state());
        plugin.failIn = "activate";
        plugin.init(null);
        assertThrows(TmPluginException.class, () -> plugin.activate(null));
        assertEquals(TmPluginState.INITIALIZED, state());

        plugin.failIn = "execute";
        plugin.activate(null);
        assertThrows(TmPluginException.class, this::execute);
        assertEquals(TmPluginState.INITIALIZED, state(), "a failing execute skips ACTIVE");

        plugin.failIn = "deactivate";
        plugin.activate(null);
        assertThrows(TmPluginException.class, plugin::deactivate);
        assertEquals(TmPluginState.INITIALIZED, state());
        assertEquals(null, plugin.getContext());

        plugin.failIn = "unload";
        assertThrows(TmPluginException.class, plugin::unload);
        assertEquals(TmPluginState.INITIALIZED, state());
        assertFalse(plugin.isActive());
    }

    @Test
    void translationsComeFromThePackageDictionaryAndFallBackToTheKey() {
        // French finds the package dictionary's entry and the root locale finds the default entry.
        // A key with no entry comes back unchanged.
        assertEquals("Bonjour", plugin.getTranslation("greeting", Locale.FRENCH, TestPlugin.class));
        assertEquals("Hello", plugin.getTranslation("greeting", Locale.ROOT, TestPlugin.class));
        assertEquals("farewell", plugin.getTranslation("farewell", Locale.FRENCH, TestPlugin.class));
    }
}
