/*
 * Checks the plugin's drawable object on an MPR slice. Outputs added to it take its multi-slice
 * object and keep following it when that object is replaced. Painting it paints each output, and
 * it finds its MPR window through the slice. Also checks that the plugin's data model is a generic
 * measure.
 */
package com.lorratec.plugin.example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.lorratec.core.measure.model.MeasureType;
import com.lorratec.plugin.tmrhe.complexObjects.ComplexObjectMprPlugin;
import com.lorratec.plugin.tmrhe.complexObjects.ComplexObjectPluginInput;
import com.lorratec.plugin.tmrhe.dataModels.PluginDataModel;

import java.awt.Graphics;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import lorratec.om.image.ImageSlice;
import lorratec.om.image.layer.ComplexObject;
import lorratec.om.image.layer.MultiSliceObject;

import telemisx.om.image.mpr.MprImageWindow;
import telemisx.om.image.mpr.MprImageWindowSlice;

class PluginObjectsTest {

    @Test
    void outputsShareThePluginObjectsMultiSliceObjectAndArePaintedWithIt() throws Exception {
        MprImageWindow window = ExampleHost.createWindow("CT", true);
        ComplexObjectMprPlugin pluginObject = new ComplexObjectMprPlugin(new ExamplePlugin(), (MprImageWindowSlice) window.getDefaultImageSlice());
        pluginObject.setMultiSliceObject(new MultiSliceObject("first"));
        List<ComplexObject> painted = new ArrayList<>();
        // The output records itself when painted instead of drawing, which is why the paint call
        // below can pass a null Graphics.
        ComplexObjectPluginInput output = new ComplexObjectPluginInput() {
            @Override
            public void paint(Graphics g, ImageSlice imageSlice, boolean isLabelsDisplayed) {
                painted.add(this);
            }
        };
        pluginObject.addOutput(output);
        assertSame(pluginObject.getMultiSliceObject(), output.getMultiSliceObject());
        MultiSliceObject second = new MultiSliceObject("second");
        // Replacing the object after addOutput still reaches the output that was already added.
        pluginObject.setMultiSliceObject(second);
        assertSame(second, output.getMultiSliceObject());

        pluginObject.paint(null, window.getDefaultImageSlice(), true);
        assertEquals(List.of(output), painted);
        assertSame(window, pluginObject.getMprImageWindow());
        window.dispose();
    }

    @Test
    void pluginDataModelIsAGenericMeasure() {
        assertEquals(MeasureType.GENERIC, new PluginDataModel(false).getType());
    }
}
