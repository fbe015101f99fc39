/*
 * A layer object that stands for one plugin run on an MPR slice and links the input and output
 * ComplexObjects. Adding an input or an output registers this object on it. Outputs also share
 * this object's multi-slice object, now and whenever it changes later. Painting draws this object
 * first and then each output. The number of clicks it needs comes from the plugin's input
 * parameter count.
 */
package com.lorratec.plugin.tmrhe.complexObjects;

import com.lorratec.plugin.BasicTmrhePlugin;
import com.lorratec.plugin.TmPlugin;
import com.lorratec.plugin.impl.TmPluginManagerImpl;

import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import lorratec.om.image.ImageSlice;
import lorratec.om.image.layer.ComplexObject;
import lorratec.om.image.layer.ComplexObjectParams;
import lorratec.om.image.layer.MultiSliceObject;

import telemisx.om.image.mpr.MprImageWindow;
import telemisx.om.image.mpr.MprImageWindowSlice;

public class ComplexObjectMprPlugin extends ComplexObject {
    private static final long serialVersionUID = -7728427938775908699L;

    /**
     * The only move group: removeMoveGroups clears it and getMoveGroups returns it alone.
     */
    private MoveGroup pluginGroup = new MoveGroup(this);
    private static Logger LOGGER = LoggerFactory.getLogger(TmPlugin.LOGGER_NAME);

    private BasicTmrhePlugin plugin;
    private List<ComplexObject> inputs = new ArrayList<ComplexObject>();
    private List<ComplexObject> outputs = new ArrayList<ComplexObject>();
    private TmPluginManagerImpl pluginManager = TmPluginManagerImpl.getInstance();

    /**
     * Default constructor
     */
    private ComplexObjectMprPlugin() {
    }

    /**
     * The slice is kept as currentImageSlice; getMprImageWindow later casts it back to
     * MprImageWindowSlice.
     */
    public ComplexObjectMprPlugin(BasicTmrhePlugin plugin, MprImageWindowSlice imageSlice) {
        this();
        this.plugin = plugin;
        this.currentImageSlice = imageSlice;
    }

    @Override
    protected ComplexObjectParams initialiseParams() {
        return new ComplexObjectMprPluginParams();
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
        pluginGroup.clearAll();
    }

    @Override
    protected List<MoveGroup> getMoveGroups() {
        List<MoveGroup> groups = new ArrayList<MoveGroup>();

        groups.add(pluginGroup);

        return groups;
    }

    @Override
    public ComplexObject newComplexObject() {
        // Built through the private constructor, so neither a plugin nor a slice is set by this
        // class.
        return new ComplexObjectMprPlugin();
    }

    @Override
    public List<Action> getActions() {
        return getCommonActions();
    }

    @Override
    public void paint(Graphics g, ImageSlice imageSlice, boolean isLabelsDisplayed) {
        // paint this object, then the output ComplexObjects
        super.paint(g, imageSlice, isLabelsDisplayed);
        // Outputs are drawn after this object, in the order they were added, so they paint over
        // it.
        for (ComplexObject output : outputs) {
            output.paint(g, imageSlice, isLabelsDisplayed);
        }
    }

    @Override
    protected int getNbOfClicks() {
        // One less than the plugin's input parameter count: a plugin with 3 input parameters needs
        // 2 clicks.
        return plugin.getPluginInfo().getInputParameterList().size() - 1;
    }

    public void addOutput(ComplexObject output) {
        // The output first gets this object registered on it. It then takes the current
        // multi-slice object, which setMultiSliceObject keeps in step afterwards.
        output.addComplexObject(this);
        this.outputs.add(output);
        output.setMultiSliceObject(this.myMultiSliceObject);
    }

    public void addInput(ComplexObject input) {
        // Unlike addOutput, the input does not get the multi-slice object.
        input.addComplexObject(this);
        this.inputs.add(input);
    }

    /**
     * Overrides the ComplexObject#setMultiSliceObject() method to add MultiSliceObject to outputs .
     * @param myMultiSliceObject The MultiSliceObject
     */
    @Override
    public void setMultiSliceObject(MultiSliceObject myMultiSliceObject) {
        super.setMultiSliceObject(myMultiSliceObject);
        // Each output already added receives the same multi-slice object as this one.
        for (ComplexObject co : this.outputs) co.setMultiSliceObject(myMultiSliceObject);
    }

    /**
     * The ComplexObjectMprPlugin is only used with MprImageWindow so we just cast the currentImageSlice.
     * @return the associated MprImageWindow.
     */
    public MprImageWindow getMprImageWindow() {
        // Works only when currentImageSlice is an MprImageWindowSlice, as set by the public
        // constructor.
        return ((MprImageWindowSlice) currentImageSlice).getMprImageWindow();
    }

    public void addInput(List<ComplexObject> inputList) {
        // The list is appended as it is, without calling addComplexObject on each element as the
        // single-input form does.
        inputs.addAll(inputList);
    }
}
