/*
 * Follows one successful run through the host. The action activates the plugin with its context
 * and toolbar, and two clicks become a LINE whose points carry screen, voxel and patient
 * positions. The plugin receives the window's own voxel data and series metadata. Its result is
 * saved as a measure with a mask, the input line is removed, and the one-draw plugin is
 * deactivated.
 */
package com.lorratec.plugin.example;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorratec.core.measure.model.VolumeWithMaskDataModel;
import com.lorratec.plugin.TmPluginContext;
import com.lorratec.plugin.data.TmLine;
import com.lorratec.plugin.data.TmPluginDataType;
import com.lorratec.plugin.data.TmPluginVoxelDataSourceMemory;
import com.lorratec.plugin.data.TmPosition;

import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import lorratec.measure.tmr.MeasureManager;
import lorratec.om.image.layer.MultiSliceObject;

import telemisx.om.image.mpr.MprImageWindow;
import telemisx.vtk.implementations.vtkImageDataImpl;

class MeasureToolTest {

    private CapturingExamplePlugin plugin;

    @BeforeEach
    void openSession() {
        plugin = Session.openWithCapturingPlugin();
    }

    /**
     * Joins the screen, voxel and patient positions of one point with spaces.
     */
    private static String position(TmPosition p) {
        return p.getScreenPosition() + " " + p.getVoxelPosition() + " " + p.getPatientPosition();
    }

    @Test
    void clicksRunThePluginAndSaveItsVolumeAsAMeasure() throws Exception {
        MprImageWindow window = ExampleHost.createWindow("CT", true);
        Session.perform(plugin, window);
        TmPluginContext context = plugin.getContext();
        assertTrue(plugin.isActive());
        assertEquals(1, context.getSeries().size());
        assertSame(window, context.getViewerWindow().getTmReference());
        assertNotNull(context.getRepository());
        // The active plugin's toolbar label is the tool panel's only component.
        assertEquals(1, window.getWorkspace().getToolPanel().getComponentCount());

        ExampleHost.click(window, 10, 20);
        ExampleHost.click(window, 30, 20);
        ExampleHost.waitForRun(plugin);

        TmPluginVoxelDataSourceMemory volume = (TmPluginVoxelDataSourceMemory) plugin.input.getDataSource(TmPluginDataType.Type.VOXEL_IMAGE).get(0);
        // The plugin is handed the VTK id of the window's current voxel output, so it works on
        // that same image.
        assertEquals(((vtkImageDataImpl) window.getCurrentVoxelData().getOutput()).getObject().GetVTKId(), volume.getDataPointer());
        assertEquals(1.5, volume.getPixelSpacingZ());
        assertEquals(-1024, volume.getRescaleIntercept());
        assertArrayEquals(new double[]{0, 1, 0}, volume.getOrientationMatrix()[1]);
        TmLine line = (TmLine) plugin.input.getDataSource(TmPluginDataType.Type.LINE).get(0).getData();
        // Screen x and y carry over to voxel x and y, and the default slice gives voxel z 9. The
        // volume's origin and spacing then give the patient position.
        assertEquals("(10.0, 20.0, 0.0) (10.0, 20.0, 9.0) (-8.0, 0.0, 13.5)", position(line.getFirstPoint()));
        assertEquals("(30.0, 20.0, 0.0) (30.0, 20.0, 9.0) (8.0, 0.0, 13.5)", position(line.getSecondPoint()));
        assertEquals("Doe^Jane", plugin.input.getMetaData().getPatientName());
        assertEquals("1.2.826.0.1.3680043.2.1125.1", plugin.input.getMetaData().getSeriesInstanceUID());

        // The final progress of 1 shows as 100, while the info line keeps the message of the
        // IN_PROGRESS result.
        assertEquals(100, window.getProgressValue());
        assertEquals("Measuring the sphere", window.getInfoLine());
        VolumeWithMaskDataModel measure = (VolumeWithMaskDataModel) MeasureManager.getInstance().getExternalMeasures().get(0);
        // The 16 mm line gives radius 8, so 4/3·π·8³ mm³ is stored in cm³ as that value over 1000.
        assertEquals(4.0 / 3.0 * Math.PI * 512 / 1000, measure.getValue(), 1e-9);
        assertEquals("cm\u00b3", measure.getUnit());
        assertEquals("Sphere of diameter 16.0 mm\nAlgorithm: Sphere on a diameter", measure.getDescription());
        assertFalse(measure.hasWarning());
        // The mask spans the whole 40 × 40 × 20 volume, not just the sphere.
        assertArrayEquals(new int[]{0, 39, 0, 39, 0, 19}, measure.getVolumeMask().GetExtent());
        assertEquals(1, MeasureManager.getInstance().getMeasureManagementLoads(window));
        List<MultiSliceObject> layer = window.getCurrentLayer().getObjects();
        // The drawn line, which was the run's input object, is removed from the layer's last
        // object after the run.
        assertTrue(layer.get(layer.size() - 1).getObjects().isEmpty(), "input objects deleted");
        assertFalse(plugin.isActive(), "a one-draw plugin is deactivated after its run");
        assertEquals(0, window.getWorkspace().getToolPanel().getComponentCount());
        window.dispose();
    }
}
