/* Stand-in of the host viewer: runs work on the event thread. */
package lorratec.awt;

import javax.swing.SwingUtilities;

public final class LorratecSwingUtilities {

    private LorratecSwingUtilities() {
    }

    public static void executeInAwtThread(Runnable runnable) {
        if (SwingUtilities.isEventDispatchThread()) {
            runnable.run();
        } else {
            SwingUtilities.invokeLater(runnable);
        }
    }
}
