/* Stand-in of the host viewer: keeps the measures added to viewers and counts the reloads of measure management per viewer. */
package lorratec.measure.tmr;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import com.lorratec.core.measure.model.MeasureDataModel;

import lorratec.om.image.ImageSliceViewer;

public final class MeasureManager {

    private static final MeasureManager INSTANCE = new MeasureManager();

    private final List<MeasureDataModel> measures = new CopyOnWriteArrayList<>();
    private final Map<ImageSliceViewer, Integer> loads = new ConcurrentHashMap<>();

    private MeasureManager() {
    }

    public static MeasureManager getInstance() {
        return INSTANCE;
    }

    public void addExternalMeasure(MeasureDataModel measure, ImageSliceViewer viewer) {
        measures.add(measure);
    }

    public List<MeasureDataModel> getExternalMeasures() {
        return measures;
    }

    /** The host's refresh flag is not used by the stand-in. */
    public void loadMeasureManagementOnViewer(boolean refresh, ImageSliceViewer viewer) {
        loads.merge(viewer, 1, Integer::sum);
    }

    public int getMeasureManagementLoads(ImageSliceViewer viewer) {
        return loads.getOrDefault(viewer, 0);
    }
}
