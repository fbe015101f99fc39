/* Stand-in of the host viewer: the workspace of an MPR window and its tool panel. */
package telemisx.om.image.mpr.workspaces;

import javax.swing.JComponent;

import telemisx.om.image.mpr.MprImageWindow;
import telemisx.om.image.mpr.workspaces.generic.MprControlPanel;

public class MprWorkspace {

    private final MprControlPanel toolPanel = new MprControlPanel();

    public MprWorkspace(MprImageWindow window) {
        window.getContentPane().add(toolPanel);
    }

    public MprControlPanel getToolPanel() {
        return toolPanel;
    }

    /** Puts the component in the tool panel and returns the controller that holds it. */
    public MprControlPanel.MprController addPanelToToolPanel(JComponent component, String name) {
        MprControlPanel.MprController controller = new MprControlPanel.MprController(component, name);
        toolPanel.add(component);
        return controller;
    }

    public void removePanelFromToolPanel(MprControlPanel.MprController controller) {
        toolPanel.remove(controller.getComponent());
    }
}
