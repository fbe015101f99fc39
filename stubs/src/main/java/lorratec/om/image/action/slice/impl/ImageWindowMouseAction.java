/* Stand-in of the host viewer: the viewer action that selects a mouse tool. */
package lorratec.om.image.action.slice.impl;

import java.awt.event.ActionEvent;

import lorratec.awt.actions.Action;
import lorratec.om.image.ImageSliceViewer;
import lorratec.om.image.layer.actions.ActionObjectDrawOrMeasureWithManyObjects;

public final class ImageWindowMouseAction {

    private ImageWindowMouseAction() {
    }

    /** Performing the action makes the tool the window's current mouse tool, unless the tool is disabled there. */
    public static Action createFromTool(ImageSliceViewer window, ActionObjectDrawOrMeasureWithManyObjects tool) {
        return new Action(tool.getName()) {
            private static final long serialVersionUID = 1L;

            @Override
            public void actionPerformed(ActionEvent e) {
                if (tool.isActionEnabled(window)) {
                    window.getMouseToolsManager().setCurrentTool(tool);
                }
            }
        };
    }
}
