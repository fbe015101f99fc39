/* Stand-in of the host viewer: a point of a graphic object, kept in screen coordinates. */
package lorratec.om.image.layer;

import java.io.Serializable;

import lorratec.util.geometry.ImagePoint;
import lorratec.util.geometry.ScreenPoint;

public class BasicObjectPoint implements Serializable {
    private static final long serialVersionUID = 1L;

    public static class BasicObjectPointParams implements Serializable {
        private static final long serialVersionUID = 1L;

        private final ScreenPoint point;

        BasicObjectPointParams(ScreenPoint point) {
            this.point = point;
        }

        public ScreenPoint getPoint() {
            return point;
        }
    }

    private final BasicObjectPointParams params;
    private boolean finished;

    public BasicObjectPoint(ScreenPoint point) {
        this.params = new BasicObjectPointParams(point);
    }

    public BasicObjectPoint(ImagePoint point, ComplexObject owner) {
        this(owner.toScreenPoint(point, owner.getImageSlice()));
    }

    public BasicObjectPointParams getParams() {
        return params;
    }

    public void finishPoint() {
        finished = true;
    }
}
