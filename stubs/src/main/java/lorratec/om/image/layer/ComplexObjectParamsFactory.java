/* Stand-in of the host viewer: the kinds of stored object parameters. */
package lorratec.om.image.layer;

public class ComplexObjectParamsFactory {

    public enum ComplexObjectParamsType {
        POINT, LINE, VOLUME_WITH_MASK, INPUT
    }
}
