/* Stand-in of the host viewer: the stored parameters of a graphic object. */
package lorratec.om.image.layer;

import java.io.Serializable;

public abstract class ComplexObjectParams implements Serializable {
    private static final long serialVersionUID = 1L;

    public abstract ComplexObject getMyComplexObjectFromOIS();

    public abstract ComplexObjectParams createNewComplexObjectParams();

    public abstract ComplexObject generateNewComplexObject();

    protected abstract ComplexObjectParamsFactory.ComplexObjectParamsType getType();

    public abstract void copySubParams(ComplexObjectParams params);
}
