/* Stand-in of the host viewer: the base of mouse tools that draw several objects, one after the other, with clicks. */
package lorratec.om.image.layer.actions;

import java.awt.event.MouseEvent;

import javax.swing.Icon;

import lorratec.om.image.ImageSlice;
import lorratec.om.image.ImageSliceViewer;
import lorratec.om.image.layer.ComplexObject;
import lorratec.om.image.layer.MultiSliceObject;

public abstract class ActionObjectDrawOrMeasureWithManyObjects {

    protected boolean oneDraw;
    protected int drawnObjectsCount;
    protected MultiSliceObject msobj;
    protected ComplexObject myObject;
    protected ImageSliceViewer lastImageSliceViewer;
    private int step;
    private String name;
    private Icon icon;
    private String toolName;
    private String instructions;

    public ActionObjectDrawOrMeasureWithManyObjects(String name, boolean oneDraw) {
        this.name = name;
        this.oneDraw = oneDraw;
    }

    protected abstract void createObject(ImageSlice imageSlice);

    protected abstract int getObjectsCount();

    protected abstract void toDoWhenAllObjectsAreCreated();

    /** Starts a fresh drawing on the viewer. */
    public void activate(ImageSliceViewer imageSliceViewer) {
        drawnObjectsCount = 0;
        myObject = null;
        step = 0;
        lastImageSliceViewer = imageSliceViewer;
    }

    /** Ends the drawing on the viewer. */
    public void deactivate(ImageSliceViewer imageSliceViewer) {
        myObject = null;
    }

    /** Drops the unfinished object. */
    public void cancel(ImageSliceViewer imageSliceViewer, boolean toolCancelledByUser) {
        if (myObject != null && !myObject.isComplete()) {
            myObject.doDeleteAction();
            myObject = null;
        }
    }

    /** A click: hands it to the current object, created first when there is no unfinished one. */
    public void stop(ImageSlice imageSlice, MouseEvent mouseEvent) {
        lastImageSliceViewer = imageSlice.getImageSliceViewer();
        ImageSlice clicked = lastImageSliceViewer.getLastClickedImageSlice();
        ComplexObject previous = myObject;
        if (myObject == null || myObject.isComplete()) {
            createObject(clicked);
            step++;
        }
        if (myObject == null || (myObject == previous && myObject.isComplete())) {
            return;
        }
        if (!myObject.isComplete()) {
            myObject.handleClick(mouseEvent);
        }
        if (myObject.isComplete()) {
            toDoWhenObjectIsComplete(clicked, myObject);
        }
    }

    protected void toDoWhenObjectIsComplete(ImageSlice imageSlice, ComplexObject object) {
        drawnObjectsCount++;
        if (drawnObjectsCount == getObjectsCount()) {
            toDoWhenAllObjectsAreCreated();
        }
    }

    public boolean isActionEnabled(ImageSliceViewer imageSliceViewer) {
        return true;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIcon(Icon icon) {
        this.icon = icon;
    }

    public void setToolName(String toolName) {
        this.toolName = toolName;
    }

    public void setInstructions(String instructions) {
        this.instructions = instructions;
    }
}
