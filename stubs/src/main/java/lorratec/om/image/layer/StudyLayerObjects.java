/* Stand-in of the host viewer: the layer of graphic objects of a viewer. */
package lorratec.om.image.layer;

import java.util.ArrayList;
import java.util.List;

public class StudyLayerObjects {

    private final List<MultiSliceObject> objects = new ArrayList<>();

    /** The flag of the host's drawing style is not used by the stand-in. */
    public MultiSliceObject createObject(boolean drawn, String name) {
        MultiSliceObject object = new MultiSliceObject(name);
        objects.add(object);
        return object;
    }

    public List<MultiSliceObject> getObjects() {
        return objects;
    }
}
