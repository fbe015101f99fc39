/* Stand-in of the host viewer: a named group of graphic objects on a layer. */
package lorratec.om.image.layer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MultiSliceObject implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String name;
    private final List<ComplexObject> objects = new ArrayList<>();

    public MultiSliceObject(String name) {
        this.name = name;
    }

    public List<ComplexObject> getObjects() {
        return objects;
    }
}
