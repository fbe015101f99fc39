package com.lorratec.plugin.tmrhe.complexObjects;

import com.lorratec.plugin.TmPluginDataSource;

import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;

import lorratec.om.image.layer.ComplexObject;
import lorratec.om.image.layer.ComplexObjectParams;
import lorratec.om.image.layer.ComplexObjectParamsFactory;

/**
 * A passive layer object that holds one TmPluginDataSource. It ignores all mouse handlers and has
 * no actions, no move groups and zero clicks. Its private params class gives the INPUT type and
 * can build a bare instance with those params attached.
 */
public class ComplexObjectPluginInput extends ComplexObject {
    private static final long serialVersionUID = -4836003219243995337L;

    /**
     * Set only by the one-argument constructor. Instances made by the no-argument constructor,
     * newComplexObject or the params class keep it null.
     */
    TmPluginDataSource input;


    private class ComplexObjectPluginInputParams extends ComplexObjectParams {
        private static final long serialVersionUID = -5671772751654923075L;

        @Override
        public ComplexObject getMyComplexObjectFromOIS() {
            return null;
        }

        @Override
        public ComplexObjectParams createNewComplexObjectParams() {
            return new ComplexObjectPluginInputParams();
        }

        @Override
        public ComplexObject generateNewComplexObject() {
            // The new object gets this params instance but no data source.
            ComplexObjectPluginInput co = new ComplexObjectPluginInput();
            co.setParams(this);
            return co;
        }

        @Override
        protected ComplexObjectParamsFactory.ComplexObjectParamsType getType() {
            // The params type declared for input objects.
            return ComplexObjectParamsFactory.ComplexObjectParamsType.INPUT;
        }

        @Override
        public void copySubParams(ComplexObjectParams params) {
            // nothing to do
        }
    }

    /**
     * Used by newComplexObject and the params class; leaves the data source unset.
     */
    public ComplexObjectPluginInput() {
        super();
    }

    public ComplexObjectPluginInput(TmPluginDataSource input) {
        this.input = input;
    }

    @Override
    public List<Action> getActions() {
        return new ArrayList<Action>(0);
    }

    @Override
    protected ComplexObjectParams initialiseParams() {
        return new ComplexObjectPluginInputParams();
    }

    @Override
    protected void actionWhenClick(MouseEvent me) {

    }

    @Override
    protected void actionWhenMove(MouseEvent me) {

    }

    @Override
    protected void actionWhenDragged(MouseEvent me) {

    }

    @Override
    protected void actionWhenPressed(MouseEvent me) {

    }

    @Override
    protected void removeMoveGroups() {

    }

    @Override
    protected List<MoveGroup> getMoveGroups() {
        // A fresh empty list on each call, so nothing can be dragged.
        return new ArrayList<MoveGroup>(0);
    }

    @Override
    protected int getNbOfClicks() {
        // Zero clicks are requested for this object.
        return 0;
    }

    @Override
    public ComplexObject newComplexObject() {
        // The copy has no data source, even when this object has one.
        return new ComplexObjectPluginInput();
    }

    public TmPluginDataSource getInput() {
        return input;
    }
}
