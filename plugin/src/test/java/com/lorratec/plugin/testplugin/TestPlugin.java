/*
 * Extends the MPR base plugin and overrides every lifecycle hook to throw IllegalArgumentException
 * when failIn names it, so a test can make any single step fail. executePlugin returns a fresh
 * memory result set carrying the state in answer, or defers to the base class when answer is null.
 * The info uses the runtime class name as both id and class, so each subclass gets its own id. The
 * constructor narrows the supported modalities to CT.
 */
package com.lorratec.plugin.testplugin;

import com.lorratec.plugin.BasicTmrheMprPlugin;
import com.lorratec.plugin.TmPluginCallbackHandler;
import com.lorratec.plugin.TmPluginContext;
import com.lorratec.plugin.TmPluginData;
import com.lorratec.plugin.TmPluginDataSource;
import com.lorratec.plugin.TmPluginInfo;
import com.lorratec.plugin.TmPluginResultFactory;
import com.lorratec.plugin.TmPluginResultSet;

/**
 * A plugin as an author ships one; its hooks fail, and its run answers, as a test sets them.
 */
public class TestPlugin extends BasicTmrheMprPlugin {

    /** The hook that throws: "init", "activate", "execute", "deactivate" or "unload". */
    public String failIn;
    /** The state that executePlugin answers; null keeps BasicPlugin's NOT_SUPPORTED. */
    public TmPluginResultSet.ProcessingState answer;

    public TestPlugin() throws InstantiationException {
        pluginName = "Test plugin";
        getPluginInfo().setSupportedModalities(new String[]{"CT"});
    }

    @Override
    protected TmPluginInfo createPluginInfo() {
        return new TmPluginInfo(getClass().getName(), getClass().getName());
    }

    @Override
    public String getVersion() {
        return "0.1";
    }

    private void failIf(String hook) {
        // The comparison is hook.equals(failIn), so a null failIn matches no hook and nothing
        // throws.
        if (hook.equals(failIn)) {
            throw new IllegalArgumentException(hook + " failed");
        }
    }

    @Override
    protected void initPlugin(TmPluginContext context) {
        failIf("init");
    }

    @Override
    protected void activatePlugin(TmPluginContext context) {
        failIf("activate");
    }

    @Override
    protected TmPluginResultSet executePlugin(TmPluginData inputData, TmPluginCallbackHandler callbackHandler) {
        failIf("execute");
        if (answer == null) {
            return super.executePlugin(inputData, callbackHandler);
        }
        // Builds a new factory on every call; the returned set carries only the state.
        return TmPluginResultFactory.newInstance(TmPluginDataSource.DataSourceType.MEMORY).createResultSet(answer);
    }

    @Override
    protected void deactivatePlugin() {
        failIf("deactivate");
    }

    @Override
    protected void unloadPlugin() {
        failIf("unload");
    }
}
