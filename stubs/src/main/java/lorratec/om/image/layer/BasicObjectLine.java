/* Stand-in of the host viewer: a line between two points. */
package lorratec.om.image.layer;

import java.io.Serializable;

public class BasicObjectLine implements Serializable {
    private static final long serialVersionUID = 1L;

    private BasicObjectPoint firstExtremity;
    private BasicObjectPoint secondExtremity;

    public BasicObjectPoint getFirstExtremity() {
        return firstExtremity;
    }

    public void setFirstExtremity(BasicObjectPoint firstExtremity) {
        this.firstExtremity = firstExtremity;
    }

    public BasicObjectPoint getSecondExtremity() {
        return secondExtremity;
    }

    public void setSecondExtremity(BasicObjectPoint secondExtremity) {
        this.secondExtremity = secondExtremity;
    }
}
