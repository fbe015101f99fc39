/*
 * Keeps the set of registered plugins and runs them. Discovery finds every TmPlugin provider
 * through ServiceLoader. instanciatePlugins keeps only the providers a preset map switches on, and
 * instantiateAndRegisterPlugin checks each one against its security profile before adding it to
 * pluginList. activatePlugin builds a context from the caller's map and calls init and then
 * activate. executePlugin hands a PluginTask to a cached thread pool, which relays progress and
 * results to the caller's handler and deactivates the plugin on failure. The one shared manager
 * comes from getInstance, and the locale set by setLanguage is null until set.
 */
package com.lorratec.plugin.impl;

import com.lorratec.log.factory.LoggerFactory;
import com.lorratec.log.factory.resolver.enums.LoggerCategory;
import com.lorratec.plugin.BasicPlugin;
import com.lorratec.plugin.TmPlugin;
import com.lorratec.plugin.TmPluginCallbackHandler;
import com.lorratec.plugin.TmPluginContext;
import com.lorratec.plugin.TmPluginData;
import com.lorratec.plugin.TmPluginException;
import com.lorratec.plugin.TmPluginManager;
import com.lorratec.plugin.TmPluginRepository;
import com.lorratec.plugin.TmPluginResult;
import com.lorratec.plugin.TmPluginResultSet;
import com.lorratec.plugin.TmPluginSecurityProfile;
import com.lorratec.plugin.data.TmPluginSeries;
import com.lorratec.plugin.impl.data.TmPluginSeriesImpl;
import com.lorratec.plugin.impl.internal.ViewerWindowImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import org.slf4j.Logger;

import lorratec.om.image.ImageSliceViewer;
import lorratec.om.image.dicomStudy;

public class TmPluginManagerImpl implements TmPluginManager {

    private static final Logger LOGGER = LoggerFactory.getInstance().getLogger(LoggerCategory.TM_PLUGIN);

    private static final String THREAD_PREFIX = "TmPluginWorker-";

    /**
     * Set only by getInstance under the class lock; volatile so the unlocked first check in
     * getInstance sees a fully built manager.
     */
    static volatile TmPluginManagerImpl instance;

    /**
     * Holds registered plugins only: filled by instantiateAndRegisterPlugin after the security
     * check, emptied by disengagePlugins, and returned as is by getAllPlugin.
     */
    private List<TmPlugin> pluginList;

    private ExecutorService workerPool;

    /**
     * Numbers worker thread names; changed only inside the synchronized newThread, so two threads
     * never get the same number.
     */
    private long threadCounter;

    private ServiceLoader<TmPlugin> pluginLoader;

    /**
     * Null until setLanguage is called; passed to plugin name and description calls and to every
     * new context.
     */
    private Locale language;

    /**
     * Runs one plugin on a worker thread. The task is also the handler given to the plugin, so the
     * plugin's progress reports and fatal errors pass through it (logging, timing, deactivation)
     * before they reach the caller's handler, which may be null.
     */
    private class PluginTask implements Runnable, TmPluginCallbackHandler {
        TmPlugin plugin;

        TmPluginData inputData;

        TmPluginCallbackHandler callbackHandler;

        /**
         * Wall-clock milliseconds: startTime is taken just before execute, and endTime after
         * execute returns and again on each SUCCESS report.
         */
        long startTime;

        long endTime;

        public PluginTask(TmPlugin plugin, TmPluginData inputData, TmPluginCallbackHandler callbackHandler) {
            this.plugin = plugin;
            this.inputData = inputData;
            this.callbackHandler = callbackHandler;
        }

        @Override
        public void run() {
            try {
                startTime = System.currentTimeMillis();
                // Blocks this worker thread until the plugin returns its final result set;
                // intermediate reports arrive through executionInfo in the meantime.
                TmPluginResultSet resultSet = plugin.execute(inputData, this);
                endTime = System.currentTimeMillis();
                // The returned set is processed like a callback, so the caller's handler also sees
                // the final state.
                processPluginExecutionResult(plugin, inputData, resultSet, this);
            } catch (TmPluginException | IllegalStateException e) {
                LOGGER.error("Plugin execution failed '" + plugin + "': " + e.getMessage(), e);
                // An IllegalStateException is wrapped with its message only, so the handler always
                // receives a TmPluginException.
                if (e instanceof TmPluginException) {
                    fatalError(plugin, (TmPluginException) e);
                } else {
                    fatalError(plugin, new TmPluginException(e.getMessage()));
                }
            }
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        /**
         * Example: start 1000 and end 1250 give 250 ms. While the plugin is still running, endTime
         * keeps its earlier value, so the number has meaning only after a SUCCESS report or after
         * execute returns.
         */
        public long getExecutionDuration() {
            return endTime - startTime;
        }

        @Override
        public void executionInfo(TmPlugin plugin, TmPluginResultSet resultSet, TmPluginData inputData) {
            processPluginExecutionResult(plugin, inputData, resultSet, this);
        }

        /**
         * Single results are ignored; results reach the caller only through result sets.
         */
        @Override
        public void newResult(TmPluginResult res, TmPluginData inputData) {
            // results are delivered through the result set returned by execute
        }

        @Override
        public void fatalError(TmPlugin plugin, TmPluginException exception) {
            // A failed deactivation is only logged, so the caller is still told about the original
            // error.
            try {
                deactivatePlugin(plugin);
            } catch (TmPluginException e) {
                LOGGER.warn("Could not deactivate plugin", e);
            }
            if (callbackHandler != null) {
                callbackHandler.fatalError(plugin, exception);
            }
        }

        /**
         * Logs according to the processing state, then forwards the set to the caller's handler
         * whatever the state.
         */
        private void processPluginExecutionResult(TmPlugin plugin, TmPluginData inputData, TmPluginResultSet resultSet, PluginTask pluginTask) {
            TmPluginResultSet.ProcessingState state = resultSet.getProcessingState();
            if (LOGGER.isTraceEnabled()) {
                LOGGER.trace("Processing info: " + resultSet);
            }
            switch (state) {
            case SUCCESS:
                // Resets endTime so that a SUCCESS reported before execute returns still gets a
                // duration.
                pluginTask.setEndTime(System.currentTimeMillis());
                if (LOGGER.isDebugEnabled()) {
                    LOGGER.debug(String.format("Plugin " + plugin + " completed execution in %d ms", pluginTask.getExecutionDuration()));
                }
                break;
            case CANCELLED:
                if (LOGGER.isDebugEnabled()) {
                    LOGGER.debug("Plugin " + plugin + ", execution cancelled");
                }
                break;
            case ERROR:
                LOGGER.error(String.format("Plugin " + plugin + ", execution error %s", resultSet.getErrorMessage() != null ? resultSet.getErrorMessage() : ""));
                break;
            case IN_PROGRESS:
                if (LOGGER.isTraceEnabled()) {
                    // Progress is a fraction, so 0.425 is printed as 42.5.
                    LOGGER.trace(String.format("Plugin " + plugin + " is running, progress: %3.1f %s", resultSet.getProgressValue() * 100, resultSet.getProgressMessage() != null ? resultSet.getProgressMessage()
                            : ""));
                }
                break;
            default:
                LOGGER.warn("PmPluginManager receveid an unknown result state from the plugin: '{}'", state);
            }
            if (callbackHandler != null) {
                callbackHandler.executionInfo(plugin, resultSet, inputData);
            }
        }
    }

    /**
     * Private, so getInstance is the only way to get a manager; starts with an empty list and
     * creates the worker pool.
     */
    private TmPluginManagerImpl() {
        pluginList = new ArrayList<>();
        threadCounter = 0;
        init();
    }

    /**
     * Removes all plugins from memory.
     */
    public void disengagePlugins() {
        LOGGER.info("disabling plugins. ");
        // Only drops the references; unload and deactivate are not called on the plugins.
        pluginList.clear();
    }

    /**
     * Sets up the worker pool
     */
    private void init() {
        // Cached pool: idle threads are reused, and a new thread is created whenever all existing
        // ones are busy, with no upper limit.
        workerPool = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public synchronized Thread newThread(Runnable r) {
                Thread t = new Thread(r);
                String threadName = THREAD_PREFIX + threadCounter++;
                if (r instanceof PluginTask) {
                    threadName += "(" + r + ")";
                }
                t.setName(threadName);
                return t;
            }
        });
    }

    /**
     * loads the plugin list
     * 
     * @return the list of plugin.
     */
    private List<TmPlugin> discoverAndInstantiatePlugins() {

        // This local list shadows the field, so discovery never touches the registered plugins.
        List<TmPlugin> pluginList = new ArrayList<>();
        pluginLoader = ServiceLoader.load(TmPlugin.class);
        pluginLoader.reload();
        // The iterator loads and instantiates providers lazily, so their errors surface at hasNext
        // or next inside the loop.
        Iterator<TmPlugin> pluginIterator = pluginLoader.iterator();
        while (true) {
            try {
                // a provider that fails to load or instantiate throws here; the next ones are still tried
                if (!pluginIterator.hasNext()) {
                    break;
                }
                TmPlugin plugin = pluginIterator.next();
                // Calls getName and getPluginId; if either throws, the plugin is logged and left
                // out of the list.
                try {
                    LOGGER.info("Discovered TMPlugin: '{}' ({})", plugin.getName(getCurrentLanguage()), plugin.getPluginId());
                    pluginList.add(plugin);
                } catch (Exception e) {
                    LOGGER.error("Plugin does not properly implements SPI interface.", e);
                }
            } catch (Throwable t) {
                // Catching Throwable also covers ServiceConfigurationError, which is an Error and
                // not an Exception.
                LOGGER.error("Failure during TMPlugins retrieval ... ", t);
            }

        }

        if (pluginList.size() <= 0) {
            LOGGER.warn("/!\\ No TMPlugin found.");
        }

        return pluginList;
    }

    /**
     * Loads plugins to instantiate.
     * 
     * @param IDToActivate
     *            map with plugin ids as keys.
     */
    public void instanciatePlugins(HashMap<String, Boolean> IDToActivate) {
        // Counts every plugin the preset turns on, including those whose registration then fails
        // or that were already registered.
        int counter = 0;
        // Example: with a, b and c discovered and preset {a=true, b=false}, a goes to
        // instantiateAndRegisterPlugin, b and c are unloaded, and the final count is 1.
        for (TmPlugin plugin : discoverAndInstantiatePlugins()) {

            // The lookup uses the exact id and is case-sensitive, while the duplicate check in
            // instantiateAndRegisterPlugin ignores case.
            Boolean pluginActivated = IDToActivate.get(plugin.getPluginId());

            // A plugin missing from the preset is treated like one switched off.
            if (pluginActivated == null) {
                LOGGER.info("Preset  not found for plugin '{}' => plugin deactivated.", plugin.getPluginId());
                try {
                    plugin.unload();
                } catch (TmPluginException e) {
                    LOGGER.warn("Cannot unload plugin '" + plugin.getPluginId() + "'", e);
                }
            } else {
                if (!pluginActivated) {
                    LOGGER.info("Plugin '" + plugin.getPluginId() + "' deactivated by preset.");
                    try {
                        plugin.unload();
                    } catch (TmPluginException e) {
                        LOGGER.warn("Cannot unload plugin '" + plugin.getPluginId() + "'", e);
                    }
                } else {
                    LOGGER.info("Plugin '" + plugin.getPluginId() + "' activated by preset.");
                    counter++;
                    try {
                        // A rejected security profile surfaces as InstantiationException, which is
                        // logged here; the loop goes on with the next plugin.
                        instantiateAndRegisterPlugin(plugin);
                    } catch (InstantiationException e) {
                        LOGGER.error("Plugin '" + plugin.getPluginId() + "' could not be correctly instantiated", e);
                    }
                }
            }

        }

        LOGGER.info("End of loading process (Number of plugin(s) loaded : {}).", counter);
    }

    private void instantiateAndRegisterPlugin(TmPlugin plugin) throws InstantiationException {

        // If an entry with the same id, ignoring case, is already listed, the method returns
        // silently without checks or a second entry.
        for (TmPlugin pluginEntry : pluginList) {
            if (pluginEntry.getPluginId().equalsIgnoreCase(plugin.getPluginId())) {
                if (LOGGER.isDebugEnabled()) {
                    LOGGER.debug("Instantiation unnecessary (already loaded): " + plugin.getName(getCurrentLanguage()) + " (" + plugin.getPluginId() + "), type: " + Arrays.toString(plugin.getPluginInfo().getPluginTypes())
                            + ", API version: " + plugin.getPluginInfo().getPluginApiVersion());
                }
                return;
            }
        }

        // The plugin receives this manager before its profile is checked, so a rejected plugin
        // still holds the reference but never enters pluginList.
        plugin.setPluginManager(this);

        // verify security profile of the plugin
        TmPluginSecurityProfile securityProfile = new TmPluginSecurityProfile(plugin.getSecurityProfile());

        // The profile is built from the plugin's own getSecurityProfile result; any failed check
        // aborts before the plugin is listed.
        if (!validateSecurityProfile(plugin, securityProfile)) {
            throw new InstantiationException("invalid security profile!");
        }
        // add plugin to list

        pluginList.add(plugin);

        if (LOGGER.isInfoEnabled()) {
            LOGGER.info("Instantiation successful: " + plugin.getName(getCurrentLanguage()) + " (" + plugin.getPluginId() + "), type: " + Arrays.toString(plugin.getPluginInfo().getPluginTypes()) + ", API version: "
                    + plugin.getPluginInfo().getPluginApiVersion());
        }
    }

    /**
     * Builds a fresh context for one activation. SERIES must hold a List<dicomStudy>, and each
     * study is wrapped as a TmPluginSeriesImpl. The REPOSITORY and WINDOW entries are passed on
     * only when the profile grants REPOSITORY_ACCESS or WINDOW_ACCESS; otherwise they are not set
     * on the context.
     */
    private TmPluginContextImpl createPluginContext(TmPlugin plugin, TmPluginSecurityProfile securityProfile, Map<TmPluginContext.ContextInfo, Object> contextInfoMap) {

        TmPluginContextImpl context = new TmPluginContextImpl();
        // set current language
        context.setCurrentLanguage(getCurrentLanguage());
        // instantiate series list
        List<TmPluginSeries> seriesList = new ArrayList<>();
        @SuppressWarnings("unchecked")
        List<dicomStudy> studyList = (List<dicomStudy>) contextInfoMap.get(TmPluginContext.ContextInfo.SERIES);
        // Without a SERIES entry the context still gets an empty series list.
        if (studyList != null) {
            studyList.forEach(s -> seriesList.add(new TmPluginSeriesImpl(s)));
        }

        // add series to context
        context.addSeries(seriesList);
        
        if (checkSecurityProfile(plugin, securityProfile, TmPluginSecurityProfile.AccessRight.REPOSITORY_ACCESS)) {
            context.setRepository((TmPluginRepository) contextInfoMap.get(TmPluginContext.ContextInfo.REPOSITORY));
        }
        if (checkSecurityProfile(plugin, securityProfile, TmPluginSecurityProfile.AccessRight.WINDOW_ACCESS)) {
            context.setViewerWindow(new ViewerWindowImpl((ImageSliceViewer) contextInfoMap.get(TmPluginContext.ContextInfo.WINDOW)));
        }
        return context;
    }

    Locale getCurrentLanguage() {
        return this.language;
    }

    /**
     * Accepts only when all of these hold, checked in order: the plugin is a BasicPlugin, a
     * profile is present, the plugin's runtime class is exactly the profile's class (a subclass
     * fails), and checkSignature returns true. Each rejection logs its reason at debug level only.
     */
    private boolean validateSecurityProfile(TmPlugin plugin, TmPluginSecurityProfile securityProfile) {
        // check for errors in the security profile
        if (LOGGER.isDebugEnabled()) {
            LOGGER.debug("Checking security profile of " + plugin.getName(getCurrentLanguage()));
        }
        if (!(plugin instanceof BasicPlugin)) {
            if (LOGGER.isDebugEnabled()) {
                LOGGER.debug("Plugin does not extend BasicPlugin");
            }
            return false;
        } else {
            if (LOGGER.isDebugEnabled()) {
                LOGGER.debug("Plugin extends correctly BasicPlugin");
            }

            if (securityProfile == null) {
                if (LOGGER.isDebugEnabled()) {
                    LOGGER.debug("No security profile found!");
                }
                return false;
            } else {
                // check if the plugin class name and the one in the profile are matching
                if (plugin.getClass() != securityProfile.getPluginClass()) {
                    if (LOGGER.isDebugEnabled()) {
                        LOGGER.debug("Plugin class incorrect: " + plugin.getClass().getCanonicalName() + " vs " + (securityProfile.getPluginClass() != null ? securityProfile.getPluginClass().getCanonicalName() : "<none>")
                                + " in security profile");
                    }
                    return false;
                } else {
                    if (LOGGER.isDebugEnabled()) {
                        LOGGER.debug("Plugin class correct");
                    }
                    // check the digital signature
                    boolean signatureOk = checkSignature(plugin, securityProfile);
                    if (!signatureOk) {
                        if (LOGGER.isDebugEnabled()) {
                            LOGGER.debug("Plugin singature invalid!");
                        }
                        return false;
                    } else {
                        if (LOGGER.isDebugEnabled()) {
                            LOGGER.debug("Plugin singature valid");
                        }
                        return true;
                    }

                }
            }
        }
    }

    private boolean checkSignature(TmPlugin plugin, TmPluginSecurityProfile securityProfile) {
        // TODO implement check signature logic!!
        return true;
    }

    /**
     * Double-checked locking: the unlocked first read avoids locking once the manager exists, and
     * the second read inside the lock stops two threads from both constructing it.
     */
    public static TmPluginManagerImpl getInstance() {
        if (TmPluginManagerImpl.instance == null) {
            synchronized (TmPluginManagerImpl.class) {
                if (TmPluginManagerImpl.instance == null) {
                    TmPluginManagerImpl.instance = new TmPluginManagerImpl();
                }
            }
        }

        return instance;
    }

    @Override
    public String toString() {
        // Output looks like "2 plugins loaded", then one line per plugin of the form " - name:
        // description".
        StringBuilder sb = new StringBuilder();
        sb.append(pluginList.size());
        sb.append(" plugins loaded");
        for (TmPlugin plugin : pluginList) {
            sb.append("\n - ");
            sb.append(plugin.getName(getCurrentLanguage()));
            sb.append(": ");
            sb.append(plugin.getDescription(getCurrentLanguage()));
        }
        return sb.toString();
    }

    /**
     * retrieve the list of plugin.
     * 
     * @return returns the list of plugin.
     */
    public List<TmPlugin> getAllPlugin() {
        // Returns the field itself, so callers see later registrations and clearing, and any
        // change they make alters the registered set.
        return pluginList;
    }

    @Override
    public void activatePlugin(TmPlugin plugin, Map<TmPluginContext.ContextInfo, Object> contextInfoMap) throws TmPluginException {
        // Uses the plugin's own profile directly, not the checked one from
        // instantiateAndRegisterPlugin; every call builds a new context.
        TmPluginContextImpl context = createPluginContext(plugin, plugin.getSecurityProfile(), contextInfoMap);
        // init runs before activate, and both receive the same context.
        plugin.init(context);
        plugin.activate(context);
    }

    @Override
    public void deactivatePlugin(TmPlugin plugin) throws TmPluginException {
        if (LOGGER.isDebugEnabled()) {
            // Frame 1 of a new stack trace is the method that called deactivatePlugin; the plugin
            // name is always requested in English here, not in the current language.
            LOGGER.debug("Deactivating plugin (" + plugin.getName(Locale.ENGLISH) + ") CALLING Method: " + new Throwable().fillInStackTrace().getStackTrace()[1]);
        }
        plugin.deactivate();
    }

    @Override
    public void executePlugin(TmPlugin plugin, TmPluginData inputData, TmPluginCallbackHandler callbackHandler) {
        PluginTask task = new PluginTask(plugin, inputData, callbackHandler);
        // Returns at once; the plugin runs on a pool thread, and all calls to callbackHandler
        // happen on that thread.
        workerPool.execute(task);
    }

    private boolean checkSecurityProfile(TmPlugin plugin, TmPluginSecurityProfile securityProfile, TmPluginSecurityProfile.AccessRight accessRight) {
        return securityProfile.isAllowed(accessRight);
    }

    /**
     * Sets the current language.
     * 
     * @param language
     *            the current language.
     */
    public void setLanguage(Locale language) {
        // Affects only later calls: plugins already discovered and contexts already built keep the
        // locale they received.
        this.language = language;
    }

}
