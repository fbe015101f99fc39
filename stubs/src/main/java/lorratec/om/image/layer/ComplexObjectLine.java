/* Stand-in of the host viewer: a line drawn with two clicks, one per extremity. */
package lorratec.om.image.layer;

import java.awt.event.MouseEvent;

import lorratec.util.geometry.ScreenPoint;

public class ComplexObjectLine extends ComplexObject {
    private static final long serialVersionUID = 1L;

    public static class ComplexObjectLineParams extends ComplexObjectParams {
        private static final long serialVersionUID = 1L;

        private BasicObjectLine basicLine = new BasicObjectLine();

        public BasicObjectLine getBasicLine() {
            return basicLine;
        }

        @Override
        public ComplexObject getMyComplexObjectFromOIS() {
            return generateNewComplexObject();
        }

        @Override
        public ComplexObjectParams createNewComplexObjectParams() {
            return new ComplexObjectLineParams();
        }

        @Override
        public ComplexObject generateNewComplexObject() {
            ComplexObjectLine line = new ComplexObjectLine(false, true);
            line.setParams(this);
            return line;
        }

        @Override
        protected ComplexObjectParamsFactory.ComplexObjectParamsType getType() {
            return ComplexObjectParamsFactory.ComplexObjectParamsType.LINE;
        }

        @Override
        public void copySubParams(ComplexObjectParams params) {
            basicLine = ((ComplexObjectLineParams) params).basicLine;
        }
    }

    /** The flags of the host's drawing style are not used by the stand-in. */
    public ComplexObjectLine(boolean closed, boolean measure) {
    }

    @Override
    public ComplexObjectLineParams getParams() {
        return (ComplexObjectLineParams) super.getParams();
    }

    @Override
    protected ComplexObjectParams initialiseParams() {
        return new ComplexObjectLineParams();
    }

    @Override
    protected void actionWhenClick(MouseEvent me) {
        BasicObjectPoint point = new BasicObjectPoint(new ScreenPoint(me.getX(), me.getY()));
        point.finishPoint();
        BasicObjectLine line = getParams().getBasicLine();
        if (line.getFirstExtremity() == null) {
            line.setFirstExtremity(point);
        } else {
            line.setSecondExtremity(point);
        }
    }

    @Override
    protected int getNbOfClicks() {
        return 2;
    }

    @Override
    public ComplexObject newComplexObject() {
        return new ComplexObjectLine(false, true);
    }
}
