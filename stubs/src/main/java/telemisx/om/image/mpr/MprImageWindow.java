/* Stand-in of the host viewer: an MPR window over a volume, with its workspace, progress value and info line. */
package telemisx.om.image.mpr;

import java.net.URL;
import java.util.List;

import lorratec.om.image.ImageSliceViewer;
import lorratec.om.image.dicomStudy;

import telemisx.om.image.mpr.workspaces.MprWorkspace;
import telemisx.vtk.implementations.vtkImageDataImpl;

public class MprImageWindow extends ImageSliceViewer {
    private static final long serialVersionUID = 1L;

    private final VoxelData voxelData;
    private final MprWorkspace workspace;
    private int progressValue;
    private String infoLine;

    /** The default slice is the middle slice of the volume. */
    public MprImageWindow(URL url, List<dicomStudy> studies, VoxelData voxelData) {
        super(url, studies);
        this.voxelData = voxelData;
        this.workspace = new MprWorkspace(this);
        int[] extent = ((vtkImageDataImpl) voxelData.getOutput()).getObject().GetExtent();
        setDefaultImageSlice(new MprImageWindowSlice(this, (extent[4] + extent[5]) / 2));
    }

    public VoxelData getCurrentVoxelData() {
        return voxelData;
    }

    public MprWorkspace getWorkspace() {
        return workspace;
    }

    /** The host's progress bar index is not used by the stand-in. */
    public void setProgressState(int progressValue, int progressBar) {
        this.progressValue = progressValue;
    }

    public int getProgressValue() {
        return progressValue;
    }

    public void setInfoLine(String infoLine) {
        this.infoLine = infoLine;
    }

    public String getInfoLine() {
        return infoLine;
    }
}
