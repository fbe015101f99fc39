/* Stand-in of the host viewer: the plugin presets, plugin id -> enabled, that the host fills. */
package lorratec.TmPlugin;

import java.util.HashMap;

public final class TmPluginPresetManager {

    private static final TmPluginPresetManager INSTANCE = new TmPluginPresetManager();

    private final HashMap<String, Boolean> presets = new HashMap<>();

    private TmPluginPresetManager() {
    }

    public static TmPluginPresetManager getInstance() {
        return INSTANCE;
    }

    public HashMap<String, Boolean> getTmPluginsPresets() {
        return presets;
    }
}
