/* Stand-in of the host viewer: one slice shown in a viewer; screen points are image points times the viewer's zoom. */
package lorratec.om.image;

import lorratec.util.geometry.ImagePoint;
import lorratec.util.geometry.PatientPosition3D;
import lorratec.util.geometry.ScreenPoint;

public abstract class ImageSlice {

    private final ImageSliceViewer viewer;

    protected ImageSlice(ImageSliceViewer viewer) {
        this.viewer = viewer;
    }

    public ImageSliceViewer getImageSliceViewer() {
        return viewer;
    }

    public abstract PatientPosition3D toPatientPosition3D(ImagePoint imagePoint);

    public ScreenPoint toScreenPoint(ImagePoint imagePoint) {
        return new ScreenPoint(imagePoint.getX() * viewer.getZoom(), imagePoint.getY() * viewer.getZoom());
    }

    public ImagePoint toImagePoint(ScreenPoint screenPoint) {
        return new ImagePoint(screenPoint.getX() / viewer.getZoom(), screenPoint.getY() / viewer.getZoom());
    }
}
