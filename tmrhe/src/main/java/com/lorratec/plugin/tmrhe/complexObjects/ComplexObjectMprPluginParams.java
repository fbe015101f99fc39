/*
 * Parameter object for ComplexObjectMprPlugin. Only createNewComplexObjectParams builds something,
 * a fresh empty instance; the lookup, generation and type methods all return null, and
 * copySubParams copies nothing.
 */
package com.lorratec.plugin.tmrhe.complexObjects;

import lorratec.om.image.layer.ComplexObject;
import lorratec.om.image.layer.ComplexObjectParams;
import lorratec.om.image.layer.ComplexObjectParamsFactory;

public class ComplexObjectMprPluginParams extends ComplexObjectParams {
    private static final long serialVersionUID = -6665071034965234301L;

    @Override
    public ComplexObject getMyComplexObjectFromOIS() {
        return null;
    }

    @Override
    public ComplexObjectParams createNewComplexObjectParams() {
        return new ComplexObjectMprPluginParams();
    }

    @Override
    public ComplexObject generateNewComplexObject() {
        return null;
    }

    @Override
    protected ComplexObjectParamsFactory.ComplexObjectParamsType getType() {
        return null;
    }

    @Override
    public void copySubParams(ComplexObjectParams params) {
        // nothing to do
    }
}
