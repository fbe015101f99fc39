/*
 * Checks the ways a run can fail or be flagged: series the session refuses, an ERROR result, a
 * message on a SUCCESS result, and which volume results the measure tool saves. Each test starts
 * from a freshly opened session with the capturing plugin. The dialog and measure lists then hold
 * only this test's entries, and the last dialog's message shows what the user was told.
 */
package com.lorratec.plugin.example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorratec.core.measure.model.VolumeWithMaskDataModel;
import com.lorratec.plugin.TmPluginDataSource;
import com.lorratec.plugin.TmPluginInputDef;
import com.lorratec.plugin.TmPluginResultFactory;
import com.lorratec.plugin.TmPluginResultSet;
import com.lorratec.plugin.data.TmPluginDataType;
import com.lorratec.plugin.data.TmPluginMeasureUnitVolume;
import com.lorratec.plugin.data.TmPluginVolume;
import com.lorratec.plugin.impl.TmPluginDataImpl;
import com.lorratec.plugin.impl.TmPluginSimpleDataSourceImpl;
import com.lorratec.plugin.impl.data.TmPatientPositionImpl;
import com.lorratec.plugin.impl.data.TmPositionImpl;
import com.lorratec.plugin.impl.data.TmScreenPositionImpl;
import com.lorratec.plugin.impl.data.TmVoxelPositionImpl;
import com.lorratec.plugin.tmrhe.actions.ActionObjectMeasurePlugin;

import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import lorratec.measure.tmr.MeasureManager;
import lorratec.om.image.layer.ComplexObjectVolumeWithMask;
import lorratec.util.LorratecDialog;

import telemisx.om.image.mpr.MprImageWindow;

class ErrorPathTest {

    private CapturingExamplePlugin plugin;

    @BeforeEach
    void openSession() {
        plugin = Session.openWithCapturingPlugin();
    }

    /**
     * Draws a line along screen row 20 from x1 to x2, waits for the run and disposes the window.
     * The window is returned so its tool state can still be read.
     */
    private MprImageWindow run(String modality, boolean inMillimeters, int x1, int x2) throws Exception {
        MprImageWindow window = ExampleHost.createWindow(modality, inMillimeters);
        Session.perform(plugin, window);
        ExampleHost.click(window, x1, 20);
        ExampleHost.click(window, x2, 20);
        ExampleHost.waitForRun(plugin);
        window.dispose();
        return window;
    }

    /**
     * Element 1 of the last shown dialog is its message. This fails with an index error if no
     * dialog was shown.
     */
    private static String lastDialog() {
        List<String[]> dialogs = LorratecDialog.getShownDialogs();
        return dialogs.get(dialogs.size() - 1)[1];
    }

    @Test
    void seriesWithoutPixelSpacingOrOfAnotherModalityIsRefused() throws Exception {
        // A CT series without millimetre spacing and a US series are both refused before any run.
        // So input stays null and no measure is made, and the shared input needs no reset between
        // the two.
        for (Object[] series : new Object[][]{{"CT", false}, {"US", true}}) {
            MprImageWindow window = run((String) series[0], (Boolean) series[1], 10, 30);
            assertEquals("<html><span style='color:red'>Execution failed</span></html>", lastDialog());
            assertNull(window.getMouseToolsManager().getCurrentTool(), "the previous tool is back");
            assertFalse(plugin.isActive());
            assertNull(plugin.input, "the plugin did not run");
        }
        assertTrue(MeasureManager.getInstance().getExternalMeasures().isEmpty());
    }

    @Test
    void errorResultShowsItsMessageAndSavesNothing() throws Exception {
        // Both clicks at x 10 give a zero-length line, which is the plugin's ERROR path. MR is
        // supported, so the run itself does happen.
        run("MR", true, 10, 10);
        assertEquals("<html><span style='color:red'>Execution failed: The line has no length</span></html>", lastDialog());
        assertTrue(MeasureManager.getInstance().getExternalMeasures().isEmpty());
    }

    @Test
    void messageOnASuccessFlagsTheMeasure() throws Exception {
        // From x 0 to x 39 the diameter is 31.2 mm. In z the sphere reaches 10.4 slices either way
        // from slice 9, past slice 0, so the result carries the overflow message.
        run("CT", true, 0, 39);
        VolumeWithMaskDataModel measure = (VolumeWithMaskDataModel) MeasureManager.getInstance().getExternalMeasures().get(0);
        assertTrue(measure.hasWarning());
        assertTrue(measure.getDescription().contains("\nWarning: The sphere extends beyond the volume\n"), measure.getDescription());
        assertTrue(lastDialog().contains("The sphere extends beyond the volume"), lastDialog());
    }

    @Test
    void onlyMillimetreAndCentimetreVolumesAreSavedWithTheirReferencePoint() throws Exception {
        MprImageWindow window = ExampleHost.createWindow("CT", true);
        Session.perform(plugin, window);
        // A single click leaves the line unfinished, so the plugin does not run. The current tool
        // is then the plugin's measure tool, which is fed a hand-made result set below.
        ExampleHost.click(window, 10, 20);
        ActionObjectMeasurePlugin tool = (ActionObjectMeasurePlugin) window.getMouseToolsManager().getCurrentTool();

        TmPluginResultFactory factory = TmPluginResultFactory.newInstance(TmPluginDataSource.DataSourceType.MEMORY);
        TmPluginResultSet resultSet = factory.createResultSet(TmPluginResultSet.ProcessingState.SUCCESS);
        // Both volumes have the value 7, one in voxel³ and one in cm³, and only the cm³ one is
        // expected to be saved.
        for (TmPluginMeasureUnitVolume unit : new TmPluginMeasureUnitVolume[]{TmPluginMeasureUnitVolume.VOXEL3, TmPluginMeasureUnitVolume.CM3}) {
            TmPluginVolume volume = factory.createResult(TmPluginVolume.class);
            volume.setVolumeValue(7, unit);
            resultSet.addResult(volume);
        }
        TmPluginDataImpl input = new TmPluginDataImpl();
        // A POSITION input gives the saved measure its reference point, taken from the patient
        // position.
        input.addDataSource(new TmPluginSimpleDataSourceImpl<>(new TmPluginInputDef(TmPluginDataType.Type.POSITION),
                new TmPositionImpl(new TmScreenPositionImpl(5, 6), new TmVoxelPositionImpl(5, 6, 9), new TmPatientPositionImpl(-12, -11.2, 13.5))));
        // This is the same callback the plugin uses for progress. Given a SUCCESS set, it saves
        // the results as measures.
        tool.executionInfo(plugin, resultSet, input);
        ExampleHost.waitForRun(plugin);

        List<?> measures = MeasureManager.getInstance().getExternalMeasures();
        assertEquals(1, measures.size(), "the voxel\u00b3 volume is not saved");
        VolumeWithMaskDataModel measure = (VolumeWithMaskDataModel) measures.get(0);
        assertEquals(7, measure.getValue());
        // No algorithm was set on the result, so the description holds only this placeholder line.
        assertEquals("Algorithm: <unknown>", measure.getDescription());
        ComplexObjectVolumeWithMask object = (ComplexObjectVolumeWithMask) measure.getComplexObject();
        assertEquals("(-12.0, -11.2, 13.5)", object.getReferencePoint().toString());
        assertEquals(1, object.getVolumeBaseObjects().size());
        window.dispose();
    }
}
