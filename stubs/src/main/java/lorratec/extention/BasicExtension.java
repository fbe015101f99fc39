/* Stand-in of the host viewer: the base of the extensions that the host loads. */
package lorratec.extention;

import java.util.HashMap;
import java.util.Map;

public abstract class BasicExtension {

    /** Turns "key=value" arguments into a map and performs the loading operations with it. */
    public boolean init(String[] args) {
        Map<String, String> map = new HashMap<>();
        if (args != null) {
            for (String arg : args) {
                int eq = arg.indexOf('=');
                if (eq > 0) {
                    map.put(arg.substring(0, eq), arg.substring(eq + 1));
                }
            }
        }
        return performLoadingOperations(map);
    }

    protected boolean performLoadingOperations(Map<String, String> args) {
        return true;
    }
}
