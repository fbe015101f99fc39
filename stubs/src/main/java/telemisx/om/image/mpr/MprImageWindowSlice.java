/* Stand-in of the host viewer: slice k of an MPR window's volume; image point (x, y) is voxel (x, y, k). */
package telemisx.om.image.mpr;

import lorratec.om.image.ImageSlice;
import lorratec.util.geometry.ImagePoint;
import lorratec.util.geometry.PatientPosition3D;
import lorratec.util.geometry.VoxelPosition3D;

public class MprImageWindowSlice extends ImageSlice {

    private final MprImageWindow window;
    private final int index;

    public MprImageWindowSlice(MprImageWindow window, int index) {
        super(window);
        this.window = window;
        this.index = index;
    }

    public MprImageWindow getMprImageWindow() {
        return window;
    }

    @Override
    public PatientPosition3D toPatientPosition3D(ImagePoint imagePoint) {
        return window.getCurrentVoxelData().getPatientOrientation().computePatientPosition3D(new VoxelPosition3D(imagePoint.getX(), imagePoint.getY(), index));
    }
}
