/* Stand-in of the host viewer: a graphic object drawn with clicks on a slice. */
package lorratec.om.image.layer;

import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;

import lorratec.om.image.ImageSlice;
import lorratec.util.geometry.ImagePoint;
import lorratec.util.geometry.PatientPosition3D;
import lorratec.util.geometry.ScreenPoint;

public abstract class ComplexObject implements Serializable {
    private static final long serialVersionUID = 1L;

    /** Basic objects that move together. */
    public static class MoveGroup implements Serializable {
        private static final long serialVersionUID = 1L;

        private final ComplexObject owner;
        private final List<Object> members = new ArrayList<>();

        public MoveGroup(ComplexObject owner) {
            this.owner = owner;
        }

        public void clearAll() {
            members.clear();
        }
    }

    protected ImageSlice currentImageSlice;
    protected MultiSliceObject myMultiSliceObject;
    private ComplexObjectParams params;
    private final List<ComplexObject> linkedObjects = new ArrayList<>();
    private int clicks;
    private boolean selected;

    protected abstract ComplexObjectParams initialiseParams();

    protected abstract void actionWhenClick(MouseEvent me);

    protected abstract int getNbOfClicks();

    public abstract ComplexObject newComplexObject();

    protected void actionWhenMove(MouseEvent me) {
    }

    protected void actionWhenDragged(MouseEvent me) {
    }

    protected void actionWhenPressed(MouseEvent me) {
    }

    protected void removeMoveGroups() {
    }

    protected List<MoveGroup> getMoveGroups() {
        return new ArrayList<>(0);
    }

    public List<Action> getActions() {
        return getCommonActions();
    }

    protected List<Action> getCommonActions() {
        List<Action> actions = new ArrayList<>();
        actions.add(new AbstractAction("Delete") {
            private static final long serialVersionUID = 1L;

            @Override
            public void actionPerformed(ActionEvent e) {
                doDeleteAction();
            }
        });
        return actions;
    }

    public ComplexObjectParams getParams() {
        if (params == null) {
            params = initialiseParams();
        }
        return params;
    }

    public void setParams(ComplexObjectParams params) {
        this.params = params;
    }

    /** A click handed to the object; it is complete once it has had getNbOfClicks() clicks. */
    public void handleClick(MouseEvent me) {
        actionWhenClick(me);
        clicks++;
    }

    public boolean isComplete() {
        return clicks >= getNbOfClicks();
    }

    public ImageSlice getImageSlice() {
        return currentImageSlice;
    }

    public void setImageSlice(ImageSlice imageSlice) {
        this.currentImageSlice = imageSlice;
    }

    /** Puts the object on the slice and in the group. */
    public void setReference(ImageSlice imageSlice, MultiSliceObject multiSliceObject) {
        setImageSlice(imageSlice);
        setMultiSliceObject(multiSliceObject);
        multiSliceObject.getObjects().add(this);
    }

    public MultiSliceObject getMultiSliceObject() {
        return myMultiSliceObject;
    }

    public void setMultiSliceObject(MultiSliceObject multiSliceObject) {
        this.myMultiSliceObject = multiSliceObject;
    }

    public void addComplexObject(ComplexObject linked) {
        linkedObjects.add(linked);
    }

    /** Takes the object off its layer. */
    public void doDeleteAction() {
        if (myMultiSliceObject != null) {
            myMultiSliceObject.getObjects().remove(this);
        }
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /** The stand-in renders nothing of the object itself. */
    public void paint(Graphics g, ImageSlice imageSlice, boolean isLabelsDisplayed) {
    }

    public ImagePoint toImagePoint(ScreenPoint screenPoint) {
        return currentImageSlice.toImagePoint(screenPoint);
    }

    public ScreenPoint toScreenPoint(ImagePoint imagePoint, ImageSlice imageSlice) {
        return imageSlice.toScreenPoint(imagePoint);
    }

    public PatientPosition3D toPatientPosition3D(ImagePoint imagePoint) {
        return currentImageSlice.toPatientPosition3D(imagePoint);
    }
}
