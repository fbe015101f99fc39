/* Stand-in of the host viewer: a circle marker around an image point. */
package lorratec.om.image.layer;

import java.io.Serializable;

import lorratec.util.geometry.ImagePoint;

public class BasicObjectCircle implements Serializable {
    private static final long serialVersionUID = 1L;

    private final ImagePoint center;
    private final ComplexObject owner;

    public BasicObjectCircle(ImagePoint center, ComplexObject owner) {
        this.center = center;
        this.owner = owner;
    }
}
