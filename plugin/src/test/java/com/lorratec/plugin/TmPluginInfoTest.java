/*
 * Checks the two queries of TmPluginInfo that decide whether a plugin is offered. With no modality
 * list, every modality is accepted, null included. With a list, matching ignores case and null is
 * refused. Compatibility with the MPR viewer is absent from a bare info but present in a plugin
 * built on the MPR base class.
 */
package com.lorratec.plugin;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorratec.plugin.testplugin.TestPlugin;

import org.junit.jupiter.api.Test;

class TmPluginInfoTest {

    @Test
    void supportedModalitiesIgnoreCaseAndNoneMeansAll() {
        TmPluginInfo info = new TmPluginInfo("id", "class");
        assertTrue(info.isModalitySupported("US"));
        assertTrue(info.isModalitySupported(null));
        info.setSupportedModalities(new String[]{"CT", "MR"});
        assertTrue(info.isModalitySupported("ct"));
        assertFalse(info.isModalitySupported("US"));
        assertFalse(info.isModalitySupported(null));
    }

    @Test
    void pluginTypesDecideCompatibility() throws InstantiationException {
        assertFalse(new TmPluginInfo("id", "class").isCompatibleWith(TmPluginInfo.PluginType.TMRHE_VIEWER_MPR));
        assertTrue(new TestPlugin().getPluginInfo().isCompatibleWith(TmPluginInfo.PluginType.TMRHE_VIEWER_MPR));
    }
}
