/* Stand-in of the host viewer: the stored parameters of a volume measure with its mask. */
package lorratec.om.image.layer;

import java.io.Serializable;

import lorratec.om.image.dicomImage;

public class ComplexObjectVolumeWithMaskParams extends ComplexObjectParams {
    private static final long serialVersionUID = 1L;

    /** The image the volume measure refers to. */
    public static class VolumeObjectReferences implements Serializable {
        private static final long serialVersionUID = 1L;

        private final dicomImage referenceImage;

        public VolumeObjectReferences(dicomImage referenceImage) {
            this.referenceImage = referenceImage;
        }

        public dicomImage getReferenceImage() {
            return referenceImage;
        }
    }

    private VolumeObjectReferences references;

    public ComplexObjectVolumeWithMaskParams(VolumeObjectReferences references) {
        this.references = references;
    }

    @Override
    public ComplexObject getMyComplexObjectFromOIS() {
        return generateNewComplexObject();
    }

    @Override
    public ComplexObjectParams createNewComplexObjectParams() {
        return new ComplexObjectVolumeWithMaskParams(references);
    }

    @Override
    public ComplexObject generateNewComplexObject() {
        return new ComplexObjectVolumeWithMask(null, null, references);
    }

    @Override
    protected ComplexObjectParamsFactory.ComplexObjectParamsType getType() {
        return ComplexObjectParamsFactory.ComplexObjectParamsType.VOLUME_WITH_MASK;
    }

    @Override
    public void copySubParams(ComplexObjectParams params) {
        references = ((ComplexObjectVolumeWithMaskParams) params).references;
    }
}
