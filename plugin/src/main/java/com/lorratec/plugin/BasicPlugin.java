/*
 * Drives a plugin through the states INSTANTIATED, INITIALIZED, ACTIVE and RUNNING, and back
 * again, so that subclasses only fill in protected hook methods. Each lifecycle method checks
 * pluginState and calls its hook (initPlugin, activatePlugin, executePlugin, cancelPlugin,
 * deactivatePlugin or unloadPlugin). It changes the state around that hook and wraps any Throwable
 * from it in a TmPluginException. The expected order is init, then activate, then repeated
 * execute, with deactivate and unload going back down. Activate, execute, cancel, deactivate and
 * unload raise IllegalStateException in a state they do not accept. The constructor also builds
 * the plugin info and loads a companion security profile class found by naming convention.
 */
package com.lorratec.plugin;

import com.lorratec.log.factory.LoggerFactory;
import com.lorratec.log.factory.resolver.enums.LoggerCategory;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;

import org.slf4j.Logger;

/**
 * Basic plugin to support with initialization and a convenient plugin state
 * flow
 *
 */
public abstract class BasicPlugin implements TmPlugin {

    /**
     * Shared default action icon, loaded once from a resource that sits in this class's package.
     */
    protected static final ImageIcon DEFAULT_ICON = new ImageIcon(BasicPlugin.class.getResource("plugin_32_n_light.png"));  
    /**
     * Base name of the translation bundle that getTranslation looks up inside the package of the
     * class it is given.
     */
    protected static final String DICTIONARY_FILENAME = "dictionary";

    protected TmPluginInfo pluginInfo;
    /**
     * Stays null when the loaded profile class does not implement TmPluginSecurityProfile, and
     * getSecurityProfile then returns null.
     */
    private TmPluginSecurityProfile securityProfile;

    protected String pluginName;

    protected String pluginDescription;

    /**
     * Every lifecycle method reads and writes this state, and no method here synchronizes on it,
     * so lifecycle calls on one instance should come one at a time.
     */
    protected TmPlugin.TmPluginState pluginState = TmPlugin.TmPluginState.INSTANTIATED;
    protected TmPluginManager pluginManager;
    protected Logger LOGGER = LoggerFactory.getInstance().getLogger(LoggerCategory.TM_PLUGIN);
    
    /**
     * Set by activate and cleared by deactivate; it is null before the first activation and after
     * a deactivation.
     */
    protected TmPluginContext context;
    

    /**
     * Constructor creates the plugin info and initializes the security profile.
     *
     * @throws InstantiationException
     */
    public BasicPlugin() throws InstantiationException {
        // Runs before any subclass field initializer or constructor body, so an override of
        // createPluginInfo cannot rely on the subclass's own instance fields; subclass
        // constructors then call getPluginInfo and need it non-null.
        this.pluginInfo = createPluginInfo();

        // Load security profile
        String securityProfileClassName = this.getClass().getCanonicalName() + TmPluginSecurityProfile.SECURITY_PROFILE_EXTENSION;
        // The profile class name is this runtime class's canonical name plus the suffix constant.
        // A plugin com.x.MyPlugin therefore needs a class named com.x.MyPlugin with that suffix
        // and an accessible no-argument constructor, or it cannot be constructed.
        Object instance;
        try {
            instance = Class.forName(securityProfileClassName).getDeclaredConstructor().newInstance();
        } catch (IllegalAccessException | ClassNotFoundException | IllegalArgumentException | InvocationTargetException | NoSuchMethodException | SecurityException e) {
            // Only this message reaches the caller; an InstantiationException thrown by
            // newInstance itself bypasses this catch and propagates as is.
            throw new InstantiationException("Security profile class cannot be instantiated");
        }
        if (instance instanceof TmPluginSecurityProfile) {
            this.securityProfile = (TmPluginSecurityProfile) instance;
        }
    }

    /**
     * Called from the constructor; the result is stored in pluginInfo and handed out by
     * getPluginInfo.
     */
    protected abstract TmPluginInfo createPluginInfo();

    @Override
    public String getName(Locale locale) {
        // pluginName and pluginDescription are plain fields a subclass sets; the locale is ignored
        // here, so localized texts need an override, for example one using getTranslation.
        return pluginName;
    }

    @Override
    public String getDescription(Locale locale) {
        return pluginDescription;
    }

    @Override
    public String getHtmlDescription(Locale locale){
       // Defaults to the plain description, so overriding getDescription also changes this.
       return getDescription(locale);
    }
    
    @Override
    public String getPluginId() {
        // Uses the binary class name, which for a nested class contains '$' and so differs from
        // the canonical name used to find the security profile.
        return this.getClass().getName();
    }

    @Override
    public final TmPluginSecurityProfile getSecurityProfile() {
        return this.securityProfile;
    }

    @Override
    public TmPluginInfo getPluginInfo() {
        return this.pluginInfo;
    }

    @Override
    public final void init(TmPluginContext context) throws TmPluginException {

        // Only acts from INSTANTIATED; in any other state init returns silently without calling
        // initPlugin.
        if (this.pluginState == TmPlugin.TmPluginState.INSTANTIATED) {
            try {
                this.initPlugin(context);
                if(LOGGER.isDebugEnabled()){
                    LOGGER.debug("Plugin initialized");
                }
                // Set only after initPlugin returns normally; if it throws, the plugin stays
                // INSTANTIATED and init can be called again.
                this.pluginState = TmPlugin.TmPluginState.INITIALIZED;
                if(LOGGER.isTraceEnabled()){
                    LOGGER.debug("Plugin (" + this.pluginName + ") got state [" + this.pluginState + "]");
                }
            } catch (Throwable t) {
                // Catches Throwable, so Errors and runtime exceptions from initPlugin also arrive
                // as a TmPluginException with the original as cause.
                throw new TmPluginException("Fatal error while initializing plugin", t);
            }
        }
    }

    /**
     * Performs actual plugin initialization after some checks on plugin state
     * has been performed.
     *
     * @param context
     * @throws TmPluginException
     */
    protected void initPlugin(TmPluginContext context) throws TmPluginException {

    }

    @Override
    public final void activate(TmPluginContext context) throws TmPluginException {
        // Activating an already ACTIVE plugin skips activatePlugin but still replaces the stored
        // context below.
        if (this.pluginState != TmPlugin.TmPluginState.ACTIVE) {
            // RUNNING and INSTANTIATED both end up here, so init must have succeeded and any
            // execution must have finished first.
            if (this.pluginState != TmPlugin.TmPluginState.INITIALIZED) {
                throw new IllegalStateException("Plugin may only be activated if in INITIALIZED state, current state is "
                        + this.pluginState);
            }

            try {
                // The context field still holds the previous value, or null, while this hook runs,
                // so the hook should use the parameter.
                this.activatePlugin(context);
                this.pluginState = TmPlugin.TmPluginState.ACTIVE;
                if(LOGGER.isTraceEnabled()){
                    LOGGER.debug("Plugin (" + this.pluginName + ") got state [" + this.pluginState + "]");
                }
            } catch (Throwable t) {
                throw new TmPluginException("Fatal error while activating plugin", t);
            }
        }
        
        // Assigned only after a successful activation; a failure above throws before this line and
        // leaves the old context in place.
        this.context = context;
        
        if(LOGGER.isDebugEnabled()){
            LOGGER.debug("Defining plugin (" + this.pluginName + ") context (activate):" + context.getViewerWindow().getTmReference().toString());
        }
    }

    /**
     * Performs actual plugin activation after some checks on plugin state has
     * been performed.
     *
     * @param context
     */
    protected void activatePlugin(TmPluginContext context) {

    }

    @Override
    public final TmPluginResultSet execute(TmPluginData inputData, TmPluginCallbackHandler callbackHandler) throws TmPluginException {
        TmPluginResultSet result;

        // While RUNNING, that is after an earlier executePlugin returned IN_PROGRESS,
        // executePlugin is not called again; the else branch returns a fresh IN_PROGRESS result
        // instead.
        if (this.pluginState != TmPlugin.TmPluginState.RUNNING) {
            if (this.pluginState != TmPlugin.TmPluginState.ACTIVE) {
                throw new IllegalStateException("Plugin may only be executed if in ACTIVE state, current state is "
                        + this.pluginState);
            }

            try {
                // Set before the hook so that isRunning is true and cancel is accepted while
                // executePlugin works.
                this.pluginState = TmPlugin.TmPluginState.RUNNING;
                if(LOGGER.isTraceEnabled()){
                    LOGGER.debug("Plugin (" + this.pluginName + ") got state [" + this.pluginState + "]");
                }

                result = this.executePlugin(inputData, callbackHandler);

                // A null result makes this switch throw, and the catch below turns that into a
                // reset to INITIALIZED.
                switch (result.getProcessingState()) {
                    case SUCCESS:
                    case CANCELLED:
                    case ERROR:
                    case NOT_SUPPORTED:
                        // Finished outcomes return the plugin to ACTIVE, ready for another
                        // execute; ERROR and NOT_SUPPORTED reach the caller as results, not as
                        // exceptions.
                        this.pluginState = TmPlugin.TmPluginState.ACTIVE;
                        if(LOGGER.isTraceEnabled()){
                            LOGGER.debug("Plugin (" + this.pluginName + ") got state [" + this.pluginState + "]");
                        }
                        break;

                    // Leaves the state RUNNING, so later execute calls only get IN_PROGRESS until
                    // cancel or deactivate moves the plugin on.
                    case IN_PROGRESS:
                        break;

                    // Any other processing state is thrown inside the try, so it too ends in the
                    // catch below and resets the state to INITIALIZED.
                    default:
                        // Illegal result state
                        throw new TmPluginException("Unexpected result state from plugin: '"
                                + result.getProcessingState() + "', should be "
                                + TmPluginResultSet.ProcessingState.SUCCESS
                                + ", "
                                + TmPluginResultSet.ProcessingState.CANCELLED
                                + ", "
                                + TmPluginResultSet.ProcessingState.ERROR
                                + ", "
                                + TmPluginResultSet.ProcessingState.NOT_SUPPORTED
                                + " or "
                                + TmPluginResultSet.ProcessingState.IN_PROGRESS);
                }
            } catch (Throwable t) {
                // Captured before the reset so the message shows where the failure happened, for
                // example "state was :RUNNING and reset to:INITIALIZED" when executePlugin throws;
                // activate is then needed again before the next execute.
                String stateBeforeReset = this.pluginState.toString();
                // Reset state
                this.pluginState = TmPlugin.TmPluginState.INITIALIZED;
                if(LOGGER.isTraceEnabled()){
                    LOGGER.debug("Plugin (" + this.pluginName + ") got state [" + this.pluginState + "]");
                }
                throw new TmPluginException("Fatal error while executing plugin (state was :" + stateBeforeReset + " and reset to:" + this.pluginState + " )", t);
            }
        } else {
            // Plugin is running already
            result = TmPluginResultFactory.newInstance(TmPluginDataSource.DataSourceType.MEMORY).createResultSet(TmPluginResultSet.ProcessingState.IN_PROGRESS);
        }

        return result;
    }

    /**
     * Performs actual plugin execution after some checks on plugin state has
     * been performed.
     *
     * @param inputData
     * @param callbackHandler
     * @return
     */
    protected TmPluginResultSet executePlugin(TmPluginData inputData, TmPluginCallbackHandler callbackHandler) {
        // Plugin does not overload this method and does therefore not support execution
        return TmPluginResultFactory.newInstance(TmPluginDataSource.DataSourceType.MEMORY).createResultSet(TmPluginResultSet.ProcessingState.NOT_SUPPORTED);
    }

    @Override
    public TmPluginResultSet cancel() throws TmPluginException {
        TmPluginResultSet result = null;

        // Only RUNNING is accepted; unlike init and deactivate, a call in another state is never a
        // silent no-op.
        if (this.pluginState != TmPlugin.TmPluginState.RUNNING) {
            throw new IllegalStateException("Plugin may only be cancelled if in RUNNING state, current state is "
                    + this.pluginState);
        }

        try {
            // The state stays RUNNING while the hook runs, and also when it throws, because the
            // catch below does not reset it.
            result = this.cancelPlugin();

            switch (result.getProcessingState()) {
                case CANCELLED:
                    // A completed cancel drops to INITIALIZED, not ACTIVE, so activate must be
                    // called again before the next execute.
                    this.pluginState = TmPlugin.TmPluginState.INITIALIZED;
                    if(LOGGER.isTraceEnabled()){
                        LOGGER.debug("Plugin (" + this.pluginName + ") got state [" + this.pluginState + "]");
                    }
                    break;

                // Thrown inside the try, so callers see it as the cause of a "Fatal error while
                // cancelling plugin" exception, and the state stays RUNNING.
                case NOT_SUPPORTED:
                    // Cancel operation not supported
                    throw new TmPluginException("Cancel operation not supported by plugin");

                case IN_PROGRESS:
                    // Cancellation still in progress, state is kept
                    break;

                default:
                    // Illegal result state
                    throw new TmPluginException("Unexpected result state from plugin: '"
                            + result.getProcessingState()
                            + "', should be "
                            + TmPluginResultSet.ProcessingState.IN_PROGRESS
                            + ", "
                            + TmPluginResultSet.ProcessingState.CANCELLED
                            + " or "
                            + TmPluginResultSet.ProcessingState.NOT_SUPPORTED);
            }
        } catch (Throwable t) {
            // Catch exception and pass it on (this is likely to be considered a fatal error)
            throw new TmPluginException("Fatal error while cancelling plugin", t);
        }

        return result;
    }

    /**
     * Method performing actual plugin cancel operation after some checks on
     * plugin state has been performed. Default implementation does nothing but
     * to allow cancel operation when in RUNNING state.
     *
     * @return
     */
    protected TmPluginResultSet cancelPlugin() {
        // Reporting CANCELLED makes the base cancel move a RUNNING plugin straight to INITIALIZED.
        return TmPluginResultFactory.newInstance(TmPluginDataSource.DataSourceType.MEMORY).createResultSet(TmPluginResultSet.ProcessingState.CANCELLED);
    }

    @Override
    public final void deactivate() throws TmPluginException {

        // INITIALIZED makes deactivate a no-op, so calling it twice does nothing more;
        // INSTANTIATED falls through to the IllegalStateException.
        if (this.pluginState != TmPlugin.TmPluginState.INITIALIZED) {
            if (this.pluginState != TmPlugin.TmPluginState.ACTIVE
                    && this.pluginState != TmPlugin.TmPluginState.RUNNING) {
                throw new IllegalStateException("Plugin may only be deactivated if in ACTIVE or RUNNING state, current state is "
                        + this.pluginState);
            }

            try {
                // Runs while the context is still set, so the hook can still read it through
                // getContext.
                this.deactivatePlugin();
                if(LOGGER.isDebugEnabled() && context!=null){
                    LOGGER.debug("Releasing plugin (" + this.pluginName + ") context (deactivate) :" + context.getViewerWindow().getTmReference().toString());
                }
                this.context = null;
                this.pluginState = TmPlugin.TmPluginState.INITIALIZED;
                if(LOGGER.isTraceEnabled()){
                    LOGGER.debug("Plugin (" + this.pluginName + ") got state [" + this.pluginState + "]");
                }
            } catch (Throwable t) {
                // Even a failing deactivatePlugin leaves the plugin INITIALIZED with no context,
                // so it can be activated again or unloaded afterwards.
                this.context = null;
                this.pluginState = TmPlugin.TmPluginState.INITIALIZED;
                throw new TmPluginException("Fatal error while deactivating plugin", t);
            }
        }
    }

    /**
     * Performs actual plugin deactivation after some checks on plugin state has
     * been performed.
     */
    protected void deactivatePlugin() {

    }

    @Override
    public final void unload() throws TmPluginException {

        // An ACTIVE plugin is deactivated first, and a failure there propagates without calling
        // unloadPlugin; a RUNNING plugin is not deactivated here and reaches the
        // IllegalStateException.
        if (this.pluginState == TmPlugin.TmPluginState.ACTIVE) {
            this.deactivate();
        }

        if (pluginState == TmPlugin.TmPluginState.INITIALIZED) {
            try {
                this.unloadPlugin();
                // Returning to INSTANTIATED lets init run again on the same instance.
                this.pluginState = TmPlugin.TmPluginState.INSTANTIATED;
                if(LOGGER.isTraceEnabled()){
                    LOGGER.debug("Plugin (" + this.pluginName + ") got state [" + this.pluginState + "]");
                }
            } catch (Throwable t) {
                throw new TmPluginException("Fatal error while unloading plugin", t);
            }
        } else if (this.pluginState != TmPlugin.TmPluginState.INSTANTIATED) {
            throw new IllegalStateException("Plugin may only be unloaded if in INSTANTIATED, INITIALIZED state, current state is "
                    + this.pluginState);
        }
    }

    /**
     * Performs actual plugin unload after some checks on plugin state has been
     * performed.
     */
    protected void unloadPlugin() {

    }

    @Override
    public final boolean isActive() {
        // RUNNING counts as active too, in line with deactivate accepting both states.
        return this.pluginState == TmPlugin.TmPluginState.ACTIVE || this.pluginState == TmPlugin.TmPluginState.RUNNING;
    }

    @Override
    public final boolean isRunning() {
        return this.pluginState == TmPlugin.TmPluginState.RUNNING;
    }

    @Override
    public TmPluginManager getPluginManager() {
        return pluginManager;
    }

    /**
     * Sets the plugin manager - this should be called directly after
     * (re)instantiation of the plugin.
     *
     * @param pluginManager
     */
    @Override
    public void setPluginManager(TmPluginManager pluginManager) {
        // No lifecycle method here reads pluginManager; it only reaches subclasses through
        // getPluginManager.
        this.pluginManager = pluginManager;
    }

    @Override
    public TmPluginContext getContext() {
        return context;
    }

    @Override
    public List<TmPluginMenuItem> getMenuItems() {
        // Returns a new empty list on each call, so callers may modify it; subclasses override
        // this to contribute menu items.
        return new ArrayList<>(0);
    }

    /**
     * Internal helper convenience method providing translated texts for a key
     *
     * @param stringKey
     * @param locale
     * @param clazz class whose package holds the dictionary bundle
     * @return translated String for given key and locale
     */
    protected String getTranslation(String stringKey, Locale locale, Class<?> clazz) {
        // Falls back to the key itself, so a missing bundle or key shows the raw key instead of
        // failing.
        String translation = stringKey;
        try {
            // For example, a class in package com.lorratec.plugin gives the bundle name
            // com.lorratec.plugin.dictionary, which is resolved with ResourceBundle's usual locale
            // fallback.
            String bundleName = clazz.getPackageName() + "." + DICTIONARY_FILENAME;
            ResourceBundle resourceBundle = ResourceBundle.getBundle(bundleName, locale);
            translation = resourceBundle.getString(stringKey);
        } catch (MissingResourceException ex) {
            // MissingResourceException covers both a missing bundle and a missing key; other
            // exceptions are not caught here.
            LOGGER.warn("Could not find translation for key '{}' in Locale {}", stringKey, locale,  ex);
        }

        return translation;
    }
}
