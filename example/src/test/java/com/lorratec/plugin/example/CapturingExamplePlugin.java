/*
 * Runs the example plugin unchanged but keeps its last input. The field is volatile so that a test
 * reading it after waitForRun sees the value written by the run.
 */
package com.lorratec.plugin.example;

import com.lorratec.plugin.TmPluginCallbackHandler;
import com.lorratec.plugin.TmPluginData;
import com.lorratec.plugin.TmPluginResultSet;

/** The example plugin, keeping the input data of its last run for the tests to read. */
public class CapturingExamplePlugin extends ExamplePlugin {

    volatile TmPluginData input;

    public CapturingExamplePlugin() throws InstantiationException {
    }

    @Override
    protected TmPluginResultSet executePlugin(TmPluginData inputData, TmPluginCallbackHandler callbackHandler) {
        input = inputData;
        return super.executePlugin(inputData, callbackHandler);
    }
}
