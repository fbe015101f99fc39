/* Stand-in of the host viewer: a volume measure object with its data model, base objects and reference point. */
package lorratec.om.image.layer;

import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import com.lorratec.core.measure.model.VolumeWithMaskDataModel;

import lorratec.om.image.ImageSlice;
import lorratec.util.geometry.PatientPosition3D;

public class ComplexObjectVolumeWithMask extends ComplexObject {
    private static final long serialVersionUID = 1L;

    private final ComplexObjectVolumeWithMaskParams.VolumeObjectReferences references;
    private final List<BasicObjectCircle> volumeBaseObjects = new ArrayList<>();
    private VolumeWithMaskDataModel dataModel;
    private PatientPosition3D referencePoint;
    private boolean measureCompleted;

    public ComplexObjectVolumeWithMask(VolumeWithMaskDataModel dataModel, ImageSlice imageSlice, ComplexObjectVolumeWithMaskParams.VolumeObjectReferences references) {
        this.dataModel = dataModel;
        this.currentImageSlice = imageSlice;
        this.references = references;
    }

    public void initiateMeasureDataModel(VolumeWithMaskDataModel dataModel) {
        this.dataModel = dataModel;
        dataModel.setComplexObject(this);
    }

    public VolumeWithMaskDataModel getDataModel() {
        return dataModel;
    }

    public void addVolumeBaseObject(BasicObjectCircle baseObject) {
        volumeBaseObjects.add(baseObject);
    }

    public List<BasicObjectCircle> getVolumeBaseObjects() {
        return volumeBaseObjects;
    }

    public PatientPosition3D getReferencePoint() {
        return referencePoint;
    }

    public void setReferencePoint(PatientPosition3D referencePoint) {
        this.referencePoint = referencePoint;
    }

    /** The point's patient position through this object's slice. */
    public void setReferencePoint(BasicObjectPoint point) {
        this.referencePoint = toPatientPosition3D(toImagePoint(point.getParams().getPoint()));
    }

    public void measureCompleted(boolean completed) {
        this.measureCompleted = completed;
    }

    @Override
    protected ComplexObjectParams initialiseParams() {
        return new ComplexObjectVolumeWithMaskParams(references);
    }

    @Override
    protected void actionWhenClick(MouseEvent me) {
    }

    @Override
    protected int getNbOfClicks() {
        return 0;
    }

    @Override
    public ComplexObject newComplexObject() {
        return new ComplexObjectVolumeWithMask(null, currentImageSlice, references);
    }
}
