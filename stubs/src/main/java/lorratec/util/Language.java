/* Stand-in of the host viewer: the user's locale; the host's dictionaries are not part of this project, so texts stay as given. */
package lorratec.util;

import java.util.Locale;

public final class Language {

    private Language() {
    }

    public static Locale getMyLocale() {
        return Locale.getDefault();
    }

    public static String translate(String text) {
        return text;
    }
}
