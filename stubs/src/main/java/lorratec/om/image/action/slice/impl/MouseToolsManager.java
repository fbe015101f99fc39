/* Stand-in of the host viewer: the mouse tools of one viewer; delivers clicks to the current tool. */
package lorratec.om.image.action.slice.impl;

import java.awt.event.MouseEvent;

import lorratec.om.image.ImageSlice;
import lorratec.om.image.ImageSliceViewer;
import lorratec.om.image.layer.actions.ActionObjectDrawOrMeasureWithManyObjects;

public class MouseToolsManager {

    private final ImageSliceViewer viewer;
    private ActionObjectDrawOrMeasureWithManyObjects currentTool;
    private ActionObjectDrawOrMeasureWithManyObjects previousTool;

    public MouseToolsManager(ImageSliceViewer viewer) {
        this.viewer = viewer;
    }

    public ActionObjectDrawOrMeasureWithManyObjects getCurrentTool() {
        return currentTool;
    }

    /** Makes the tool the current one and activates it on the viewer. */
    public void setCurrentTool(ActionObjectDrawOrMeasureWithManyObjects tool) {
        if (currentTool != null) {
            currentTool.deactivate(viewer);
        }
        previousTool = currentTool;
        currentTool = tool;
        tool.activate(viewer);
    }

    /** Deactivates the current tool and gives the viewer back the tool it had before; the host's flag is not used. */
    public void recoverLastTools(boolean immediately) {
        ActionObjectDrawOrMeasureWithManyObjects tool = currentTool;
        currentTool = previousTool;
        previousTool = null;
        if (tool != null) {
            tool.deactivate(viewer);
        }
        if (currentTool != null) {
            currentTool.activate(viewer);
        }
    }

    /** A click on a slice of the viewer, in screen coordinates. */
    public void click(ImageSlice imageSlice, MouseEvent mouseEvent) {
        viewer.setLastClickedImageSlice(imageSlice);
        if (currentTool != null) {
            currentTool.stop(imageSlice, mouseEvent);
        }
    }
}
