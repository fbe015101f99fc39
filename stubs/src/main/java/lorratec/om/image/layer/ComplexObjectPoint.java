/* Stand-in of the host viewer: a point drawn with one click. */
package lorratec.om.image.layer;

import java.awt.event.MouseEvent;

import lorratec.util.geometry.ScreenPoint;

public class ComplexObjectPoint extends ComplexObject {
    private static final long serialVersionUID = 1L;

    public static class ComplexObjectPointParams extends ComplexObjectParams {
        private static final long serialVersionUID = 1L;

        private BasicObjectPoint basicPoint;

        public BasicObjectPoint getBasicPoint() {
            return basicPoint;
        }

        @Override
        public ComplexObject getMyComplexObjectFromOIS() {
            return generateNewComplexObject();
        }

        @Override
        public ComplexObjectParams createNewComplexObjectParams() {
            return new ComplexObjectPointParams();
        }

        @Override
        public ComplexObject generateNewComplexObject() {
            ComplexObjectPoint point = new ComplexObjectPoint(true);
            point.setParams(this);
            return point;
        }

        @Override
        protected ComplexObjectParamsFactory.ComplexObjectParamsType getType() {
            return ComplexObjectParamsFactory.ComplexObjectParamsType.POINT;
        }

        @Override
        public void copySubParams(ComplexObjectParams params) {
            basicPoint = ((ComplexObjectPointParams) params).basicPoint;
        }
    }

    /** The flag of the host's drawing style is not used by the stand-in. */
    public ComplexObjectPoint(boolean measure) {
    }

    @Override
    public ComplexObjectPointParams getParams() {
        return (ComplexObjectPointParams) super.getParams();
    }

    @Override
    protected ComplexObjectParams initialiseParams() {
        return new ComplexObjectPointParams();
    }

    @Override
    protected void actionWhenClick(MouseEvent me) {
        BasicObjectPoint point = new BasicObjectPoint(new ScreenPoint(me.getX(), me.getY()));
        point.finishPoint();
        getParams().basicPoint = point;
    }

    @Override
    protected int getNbOfClicks() {
        return 1;
    }

    @Override
    public ComplexObject newComplexObject() {
        return new ComplexObjectPoint(true);
    }
}
