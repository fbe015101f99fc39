/*
 * Measures the sphere that has the drawn line as its diameter. It takes the diameter in
 * millimetres from the LINE input's two patient positions, reports progress through the callback,
 * and answers a volume result with the sphere's volume. fillMask builds that sphere as a mask over
 * the VOXEL_IMAGE input in voxel index space and hands it on by VTK id. A zero-length line gives
 * an ERROR result. A sphere that passes the volume's bounds still succeeds, but with a message
 * that the host shows as a warning.
 */
package com.lorratec.plugin.example;

import com.lorratec.plugin.BasicTmrheMprPlugin;
import com.lorratec.plugin.TmPluginCallbackHandler;
import com.lorratec.plugin.TmPluginData;
import com.lorratec.plugin.TmPluginDataSource;
import com.lorratec.plugin.TmPluginInfo;
import com.lorratec.plugin.TmPluginInputDef;
import com.lorratec.plugin.TmPluginMenuItem;
import com.lorratec.plugin.TmPluginResultFactory;
import com.lorratec.plugin.TmPluginResultSet;
import com.lorratec.plugin.TmPluginToolbarGui;
import com.lorratec.plugin.data.TmLine;
import com.lorratec.plugin.data.TmPatientPosition;
import com.lorratec.plugin.data.TmPluginDataType;
import com.lorratec.plugin.data.TmPluginVolume;
import com.lorratec.plugin.data.TmPluginVoxelDataSourceMemory;
import com.lorratec.plugin.data.TmVoxelPosition;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.swing.JComponent;
import javax.swing.JLabel;

import vtk.vtkImageData;

/**
 * Example MPR plugin: measures the sphere whose diameter is the drawn line. Its inputs are a LINE,
 * then the window's VOXEL_IMAGE; it answers the sphere's volume with the sphere as a mask over the
 * input volume.
 */
public class ExamplePlugin extends BasicTmrheMprPlugin {

    private static final int VTK_UNSIGNED_CHAR = 3;

    /**
     * Without the LINE input the viewer extension gives this plugin no action in an MPR window, as
     * SessionTest checks by removing it.
     */
    private final TmPluginInputDef lineInput = new TmPluginInputDef(TmPluginDataType.Type.LINE);
    private final TmPluginInputDef volumeInput = new TmPluginInputDef(TmPluginDataType.Type.VOXEL_IMAGE);
    /**
     * Java references of the masks handed on by VTK id, so that they are not collected.
     */
    private final List<vtkImageData> masks = new ArrayList<>();

    public ExamplePlugin() throws InstantiationException {
        pluginName = "Sphere volume";
        pluginDescription = "Volume of the sphere whose diameter is the drawn line";
        // CT and MR series are accepted. Another modality, such as US, is refused before the
        // plugin runs.
        getPluginInfo().setSupportedModalities(new String[]{"CT", "MR"});
        getPluginInfo().getInputParameterList().add(lineInput);
        getPluginInfo().getInputParameterList().add(volumeInput);
    }

    @Override
    protected TmPluginInfo createPluginInfo() {
        // Both id and name are the class name, so the preset and extension maps are keyed by it.
        return new TmPluginInfo(getClass().getName(), getClass().getName());
    }

    @Override
    public String getVersion() {
        return "1.0";
    }

    @Override
    public List<TmPluginMenuItem> getMenuItems() {
        // The menu path is built with a backslash, giving Plugins\Sphere volume.
        return List.of(new TmPluginMenuItem("Plugins\\" + pluginName));
    }

    @Override
    public TmPluginToolbarGui getToolbarGui(String viewerId, boolean mainViewer) {
        // The label sits in the workspace tool panel while the plugin is active and is gone after
        // its run, as MeasureToolTest counts.
        return new TmPluginToolbarGui() {
            @Override
            public String getShortName(Locale currentLanguage) {
                return pluginName;
            }

            @Override
            public JComponent getGuiComponent(Locale currentLanguage) {
                return new JLabel("Draw the diameter of the sphere");
            }
        };
    }

    @Override
    protected TmPluginResultSet executePlugin(TmPluginData inputData, TmPluginCallbackHandler callbackHandler) {
        TmPluginResultFactory factory = TmPluginResultFactory.newInstance(TmPluginDataSource.DataSourceType.MEMORY);
        TmLine line = (TmLine) inputData.getDataSource(lineInput.getId()).getData();
        TmPluginVoxelDataSourceMemory volume = (TmPluginVoxelDataSourceMemory) inputData.getDataSource(volumeInput.getId());

        // This is sent before the work. The message ends up on the window's info line.
        TmPluginResultSet progress = factory.createResultSet(TmPluginResultSet.ProcessingState.IN_PROGRESS);
        progress.setProgressValue(0.5f);
        progress.setProgressMessage("Measuring the sphere");
        callbackHandler.executionInfo(this, progress, inputData);

        TmPatientPosition a = line.getFirstPoint().getPatientPosition();
        TmPatientPosition b = line.getSecondPoint().getPatientPosition();
        // This is the Euclidean length in patient coordinates. For the clicks at patient (-8, 0,
        // 13.5) and (8, 0, 13.5) it is 16 mm.
        double diameter = Math.sqrt(Math.pow(a.getX() - b.getX(), 2) + Math.pow(a.getY() - b.getY(), 2) + Math.pow(a.getZ() - b.getZ(), 2));
        // The length is zero only when both points coincide, as when both clicks hit the same
        // pixel. The method returns before any mask is built, and no measure is saved.
        if (diameter == 0) {
            TmPluginResultSet error = factory.createResultSet(TmPluginResultSet.ProcessingState.ERROR);
            error.setErrorMessage("The line has no length");
            return error;
        }
        double radius = diameter / 2;

        TmPluginResultSet resultSet = factory.createResultSet(TmPluginResultSet.ProcessingState.SUCCESS);
        TmPluginVolume result = factory.createResult(TmPluginVolume.class);
        // The formula is 4/3·π·r³. Radius 8 gives about 2144.7, which the saved measure shows as
        // about 2.145 cm³.
        result.setVolumeValue(4.0 / 3.0 * Math.PI * radius * radius * radius, TmPluginVolume.getDefaultUnit());
        // Locale.ROOT keeps a dot as the decimal separator whatever the default locale, giving
        // Sphere of diameter 16.0 mm.
        result.setDescription(String.format(Locale.ROOT, "Sphere of diameter %.1f mm", diameter));
        result.setAlgorithm("Sphere on a diameter");
        // The ends are passed as voxel positions because the mask is indexed by voxel. A message
        // on this SUCCESS set makes the host flag the saved measure with a warning.
        if (fillMask(volume, line.getFirstPoint().getVoxelPosition(), line.getSecondPoint().getVoxelPosition(), radius, result)) {
            resultSet.setErrorMessage("The sphere extends beyond the volume");
        }
        resultSet.addResult(result);
        // A progress of 1 is complete, and the window then shows 100.
        resultSet.setProgressValue(1);
        return resultSet;
    }

    /**
     * Builds the mask of the sphere over the input volume and hands it on with the input's
     * metadata; tells whether the sphere leaves the volume.
     */
    private boolean fillMask(TmPluginVoxelDataSourceMemory volume, TmVoxelPosition first, TmVoxelPosition second, double radius, TmPluginVolume result) {
        vtkImageData input = new vtkImageData(volume.getDataPointer());
        int[] extent = input.GetExtent();
        // The centre is in voxel indices, midway between the ends: (10 + 30) / 2 = 20 in x for the
        // default clicks.
        double[] center = {(first.getX() + second.getX()) / 2, (first.getY() + second.getY()) / 2, (first.getZ() + second.getZ()) / 2};
        double[] spacing = {volume.getPixelSpacingX(), volume.getPixelSpacingY(), volume.getPixelSpacingZ()};
        boolean outside = false;
        for (int axis = 0; axis < 3; axis++) {
            // The reach is the radius counted in voxels along this axis. For clicks at x 0 and 39
            // the radius is 15.6 mm, and in z the reach is 15.6 / 1.5 = 10.4 around slice 9, which
            // goes below 0, so outside is true.
            double reach = radius / spacing[axis];
            outside |= center[axis] - reach < extent[2 * axis] || center[axis] + reach > extent[2 * axis + 1];
        }

        vtkImageData mask = new vtkImageData();
        // The mask takes the input's extent, spacing and origin, so mask voxel (i, j, k) lies over
        // input voxel (i, j, k).
        mask.SetExtent(extent);
        mask.SetSpacing(input.GetSpacing());
        mask.SetOrigin(input.GetOrigin());
        mask.AllocateScalars(VTK_UNSIGNED_CHAR, 1);
        // Every voxel of the extent is written as 0 or 1, so the newly allocated scalars need no
        // clearing. Distances are in millimetres through the spacing, and voxels exactly at the
        // radius count as inside.
        for (int k = extent[4]; k <= extent[5]; k++) {
            for (int j = extent[2]; j <= extent[3]; j++) {
                for (int i = extent[0]; i <= extent[1]; i++) {
                    double dx = (i - center[0]) * spacing[0];
                    double dy = (j - center[1]) * spacing[1];
                    double dz = (k - center[2]) * spacing[2];
                    mask.SetScalarComponentFromDouble(i, j, k, 0, dx * dx + dy * dy + dz * dz <= radius * radius ? 1 : 0);
                }
            }
        }
        masks.add(mask);

        TmPluginVoxelDataSourceMemory maskSource = TmPluginResultFactory.newInstance(TmPluginDataSource.DataSourceType.MEMORY).createDataSource(TmPluginVoxelDataSourceMemory.class);
        // The mask travels as its VTK id, the same form in which the input arrived through
        // getDataPointer.
        maskSource.setDataPointer(mask.GetVTKId());
        maskSource.setMetadata(volume);
        result.setVolumeMask(maskSource);
        return outside;
    }
}
