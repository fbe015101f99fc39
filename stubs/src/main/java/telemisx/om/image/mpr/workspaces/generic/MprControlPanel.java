/* Stand-in of the host viewer: the tool panel of an MPR workspace. */
package telemisx.om.image.mpr.workspaces.generic;

import javax.swing.JComponent;
import javax.swing.JPanel;

public class MprControlPanel extends JPanel {
    private static final long serialVersionUID = 1L;

    /** Holds one component of the tool panel under its name. */
    public static class MprController {
        private final JComponent component;
        private final String name;

        public MprController(JComponent component, String name) {
            this.component = component;
            this.name = name;
        }

        public JComponent getComponent() {
            return component;
        }
    }
}
