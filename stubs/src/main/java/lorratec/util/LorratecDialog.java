/* Stand-in of the host viewer: shows no modal window; logs each dialog and keeps it (title, text) for the host's part to read. */
package lorratec.util;

import java.awt.Component;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class LorratecDialog {

    public static final int ICON_ERROR = 0;

    private static final Logger LOGGER = LoggerFactory.getLogger("lorratec.dialog");

    private static final List<String[]> SHOWN_DIALOGS = new CopyOnWriteArrayList<>();

    private LorratecDialog() {
    }

    public static void dialogHtml(String title, String html, String okText, String cancelText, Component parent, int icon) {
        show(title, html);
    }

    public static void errorDialog(Component parent, String title, String message) {
        show(title, message);
    }

    private static void show(String title, String text) {
        LOGGER.info("Dialog '{}': {}", title, text);
        SHOWN_DIALOGS.add(new String[]{title, text});
    }

    public static List<String[]> getShownDialogs() {
        return SHOWN_DIALOGS;
    }
}
