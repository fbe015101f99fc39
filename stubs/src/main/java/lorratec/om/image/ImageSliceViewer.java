/* Stand-in of the host viewer: a viewer window over its studies, with one layer of objects and a mouse tools manager. */
package lorratec.om.image;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;

import lorratec.om.image.action.slice.impl.MouseToolsManager;
import lorratec.om.image.layer.StudyLayerObjects;
import lorratec.util.geometry.PatientPosition3D;

public class ImageSliceViewer extends JFrame {
    private static final long serialVersionUID = 1L;

    private final URL url;
    private final List<dicomStudy> studies;
    private final StudyLayerObjects layer = new StudyLayerObjects();
    private final MouseToolsManager mouseToolsManager = new MouseToolsManager(this);
    private ImageSlice defaultImageSlice;
    private ImageSlice lastClickedImageSlice;
    private PatientPosition3D focusPoint;
    private double zoom = 1;

    public ImageSliceViewer(URL url, List<dicomStudy> studies) {
        super(url.toString());
        this.url = url;
        this.studies = studies;
    }

    public URL getURL() {
        return url;
    }

    public List<dicomStudy> getDicomStudies() {
        return studies;
    }

    public dicomStudy getDicomStudy() {
        return studies.isEmpty() ? null : studies.get(0);
    }

    public List<dicomImage> getDicomImages() {
        List<dicomImage> images = new ArrayList<>();
        studies.forEach(s -> images.addAll(s.getDicomImages()));
        return images;
    }

    public List<String> getModalities() {
        List<String> modalities = new ArrayList<>();
        studies.forEach(s -> modalities.add(s.getModality()));
        return modalities;
    }

    public StudyLayerObjects getCurrentLayer() {
        return layer;
    }

    public MouseToolsManager getMouseToolsManager() {
        return mouseToolsManager;
    }

    public ImageSlice getDefaultImageSlice() {
        return defaultImageSlice;
    }

    protected void setDefaultImageSlice(ImageSlice imageSlice) {
        this.defaultImageSlice = imageSlice;
    }

    /** The default slice until a click sets another. */
    public ImageSlice getLastClickedImageSlice() {
        return lastClickedImageSlice != null ? lastClickedImageSlice : defaultImageSlice;
    }

    public void setLastClickedImageSlice(ImageSlice imageSlice) {
        this.lastClickedImageSlice = imageSlice;
    }

    public PatientPosition3D getFocusPoint() {
        return focusPoint;
    }

    public void setFocusPoint(PatientPosition3D focusPoint) {
        this.focusPoint = focusPoint;
    }

    public double getZoom() {
        return zoom;
    }

    public void setZoom(double zoom) {
        this.zoom = zoom;
    }
}
