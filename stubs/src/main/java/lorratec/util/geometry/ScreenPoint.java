/* Stand-in of the host viewer: a plain 2D point. */
package lorratec.util.geometry;

public class ScreenPoint {

    private final double x;
    private final double y;

    public ScreenPoint(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }
}
