/* Stand-in of the host viewer: keeps the loaded extensions by id. */
package lorratec.extention;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ExtensionManager {

    private static final Map<String, BasicExtension> EXTENSIONS = new ConcurrentHashMap<>();

    private ExtensionManager() {
    }

    /** The host's start arguments are not used by the stand-in. */
    public static void loadExtension(String id, BasicExtension extension, String[] args) {
        EXTENSIONS.put(id, extension);
    }

    public static void unloadExtension(BasicExtension extension) {
        EXTENSIONS.values().remove(extension);
    }

    public static Map<String, BasicExtension> getExtensions() {
        return EXTENSIONS;
    }
}
