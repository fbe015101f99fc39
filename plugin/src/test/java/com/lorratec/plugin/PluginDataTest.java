/*
 * Checks three things: the memory result factory, the lookup of data sources in TmPluginDataImpl,
 * and the voxel source backed by a VTK image. Factory calls for an interface the factory has no
 * class for are expected to throw InstantiationError rather than return null. The native VTK
 * libraries are loaded once, before any test builds a vtkImageData.
 */
package com.lorratec.plugin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorratec.plugin.data.TmPatientPosition;
import com.lorratec.plugin.data.TmPluginDataType;
import com.lorratec.plugin.data.TmPluginVolume;
import com.lorratec.plugin.data.TmPluginVoxelDataSource;
import com.lorratec.plugin.data.TmPluginVoxelDataSourceMemory;
import com.lorratec.plugin.data.TmVoxelPosition;
import com.lorratec.plugin.impl.TmPluginDataImpl;
import com.lorratec.plugin.impl.TmPluginSimpleDataSourceImpl;
import com.lorratec.plugin.impl.TmPluginVoxelDataSourceMemoryImpl;
import com.lorratec.plugin.impl.data.TmLineImpl;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import vtk.vtkImageData;
import vtk.vtkNativeLibrary;

class PluginDataTest {

    private final TmPluginResultFactory factory = TmPluginResultFactory.newInstance(TmPluginDataSource.DataSourceType.MEMORY);

    @BeforeAll
    static void loadVtk() {
        // Only the core and data-model libraries are loaded, which is enough for vtkImageData.
        vtkNativeLibrary.LoadNativeLibraries(vtkNativeLibrary.vtkCommonCore, vtkNativeLibrary.vtkCommonDataModel);
    }

    @Test
    void factoryBuildsOnlyItsOwnClasses() {
        assertEquals(TmPluginResultSet.ProcessingState.ERROR, factory.createResultSet(TmPluginResultSet.ProcessingState.ERROR).getProcessingState());
        TmPluginVolume volume = factory.createResult(TmPluginVolume.class);
        // Setting 2.5 in the default unit prints as "VOLUME: 2.5 mm³", which shows the default
        // unit is cubic millimetres.
        volume.setVolumeValue(2.5, TmPluginVolume.getDefaultUnit());
        assertEquals("VOLUME: 2.5 mm\u00b3", volume.getVolumeValue().toString());
        assertEquals("(0.0, 0.0, 0.0)", factory.createObject(TmPatientPosition.class).toString());
        // A new memory voxel source holds no image, so its pointer is 0.
        assertEquals(0, factory.<TmPluginVoxelDataSourceMemory>createDataSource(TmPluginVoxelDataSourceMemory.class).getDataPointer());
        // The factory has no class for the bare result interface, for TmVoxelPosition or for the
        // generic voxel source, so each request throws InstantiationError.
        assertThrows(InstantiationError.class, () -> factory.createResult(TmPluginResult.class));
        assertThrows(InstantiationError.class, () -> factory.createObject(TmVoxelPosition.class));
        assertThrows(InstantiationError.class, () -> factory.createDataSource(TmPluginVoxelDataSource.class));
    }

    @Test
    void dataFindsSourcesByTypeInputIdAndInputType() {
        TmPluginInputDef lineInput = new TmPluginInputDef(TmPluginDataType.Type.LINE);
        TmPluginInputDef volumeInput = new TmPluginInputDef(TmPluginDataType.Type.VOXEL_IMAGE);
        TmPluginDataSource line = new TmPluginSimpleDataSourceImpl<>(lineInput, new TmLineImpl(null, null));
        TmPluginDataSource inputVolume = new TmPluginVoxelDataSourceMemoryImpl(volumeInput, 0);
        // Built without an input definition, this source is returned by getDataSource(type) but
        // not by getDataSourcesFromDataType. The latter is expected to match only sources whose
        // input definition has that type. Both lists keep the order in which the sources were
        // added.
        TmPluginDataSource resultVolume = new TmPluginVoxelDataSourceMemoryImpl();
        TmPluginDataImpl data = new TmPluginDataImpl();
        List.of(line, inputVolume, resultVolume).forEach(data::addDataSource);

        assertEquals(List.of(inputVolume, resultVolume), data.getDataSource(TmPluginDataType.Type.VOXEL_IMAGE));
        assertEquals(List.of(inputVolume), data.getDataSourcesFromDataType(TmPluginDataType.Type.VOXEL_IMAGE));
        // Lookup by id returns the same source object, and an id that no input definition has
        // gives null.
        assertSame(line, data.getDataSource(lineInput.getId()));
        assertEquals(null, data.getDataSource("0x0"));
    }

    @Test
    void memoryVoxelSourceDescribesItsVtkImage() {
        vtkImageData image = new vtkImageData();
        // The image has 4×5×6 points at spacing 0.5, 0.5, 2. The extent is therefore 0..3, 0..4,
        // 0..5, and each bound is the extent end times the spacing, e.g. 5 × 2 = 10.0 in z.
        image.SetDimensions(4, 5, 6);
        image.SetSpacing(0.5, 0.5, 2);
        TmPluginVoxelDataSourceMemoryImpl input = new TmPluginVoxelDataSourceMemoryImpl(new TmPluginInputDef(TmPluginDataType.Type.VOXEL_IMAGE), image.GetVTKId());
        input.setPixelSpacing(0.5, 0.5, 2);
        input.setRescaleSlope(2);
        String text = input.toString();
        assertTrue(text.contains("Extent: [0, 3, 0, 4, 0, 5] Bounds: [0.0, 1.5, 0.0, 2.0, 0.0, 10.0] Spacing: [0.5, 0.5, 2.0]"), text);
        // Once an input source is built, its pointer is fixed, and setting another is expected to
        // throw.
        assertThrows(RuntimeException.class, () -> input.setDataPointer(1));

        // A factory-made source takes a pointer, and setMetadata then copies spacing and
        // orientation from the input. The orientation matrix comes across as the same object,
        // while the rescale slope keeps its default of 1.
        TmPluginVoxelDataSourceMemory mask = factory.createDataSource(TmPluginVoxelDataSourceMemory.class);
        mask.setDataPointer(image.GetVTKId());
        mask.setMetadata(input);
        assertEquals(2, mask.getPixelSpacingZ());
        assertSame(input.getOrientationMatrix(), mask.getOrientationMatrix());
        assertEquals(1, mask.getRescaleSlope(), "rescale is not metadata");
    }
}
