/*
 * Runs the example plugin end to end outside a viewer. It builds an MPR window over a blank
 * synthetic volume, enables the plugin and starts the plugin extension, then opens a session. It
 * fires the plugin's action and feeds two clicks straight to the window's mouse tools, waits for
 * the run to end, prints the saved measures and shown dialogs, and closes the session. The order
 * is needed: the preset comes before the open event, the open event before the extension lookup,
 * and the action before the clicks.
 */
package com.lorratec.plugin.example;

import com.lorratec.core.measure.model.MeasureDataModel;
import com.lorratec.core.measure.model.VolumeWithMaskDataModel;
import com.lorratec.plugin.TmPlugin;
import com.lorratec.plugin.impl.TmPluginManagerImpl;
import com.lorratec.plugin.tmrhe.TmPluginExtension;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;

import Jama.Matrix;

import lorratec.TmPlugin.TmPluginPresetManager;
import lorratec.extention.ExtensionManager;
import lorratec.generic.onlineinfo.IOnlineInfo;
import lorratec.generic.onlineinfo.IOnlineInfoGroup;
import lorratec.generic.onlineinfo.OnlineInfoManager;
import lorratec.measure.tmr.MeasureManager;
import lorratec.momo.momo;
import lorratec.net.ClientSessionManager;
import lorratec.om.image.dicomHeader;
import lorratec.om.image.dicomImage;
import lorratec.om.image.dicomStudy;
import lorratec.om.image.layer.ComplexObjectVolumeWithMask;
import lorratec.util.LorratecDialog;
import lorratec.util.geometry.PatientPosition3D;

import telemisx.om.image.mpr.MprImageWindow;
import telemisx.om.image.mpr.VoxelData;

import vtk.vtkImageData;
import vtk.vtkNativeLibrary;

/**
 * Does the host's part: starts the extension, opens a session and an MPR window, clicks the two
 * ends of a line on the window's default slice and shows the measure that the example plugin
 * gives. Arguments: the screen coordinates x1 y1 x2 y2 of the clicks.
 */
public final class ExampleHost {

    public static final int MODALITY_TAG = 0x00080060;
    public static final int PIXEL_SPACING_TAG = 0x00280030;
    private static final int VTK_SHORT = 4;

    private ExampleHost() {
    }

    public static void main(String[] args) throws Exception {
        // These defaults apply to any of the four values not given as an argument, and extra
        // arguments are ignored. With 10 20 30 20 the clicks give a 16 mm line.
        int[] clicks = {10, 20, 30, 20};
        for (int i = 0; i < Math.min(args.length, clicks.length); i++) {
            clicks[i] = Integer.parseInt(args[i]);
        }
        // The native libraries must be loaded before any vtk object is made, and createWindow
        // makes one.
        vtkNativeLibrary.LoadNativeLibraries(vtkNativeLibrary.vtkCommonCore, vtkNativeLibrary.vtkCommonDataModel);
        MprImageWindow window = createWindow("CT", true);
        window.setSize(400, 400);
        window.setVisible(true);

        // The preset is keyed by class name and set before the open event, because opening the
        // session loads only enabled plugins.
        TmPluginPresetManager.getInstance().getTmPluginsPresets().put(ExamplePlugin.class.getName(), true);
        new TmPluginExtension().init(new String[0]);
        // Opening loads the enabled plugins and registers their extensions and online info, which
        // the loops below then print.
        ClientSessionManager.getEventProducer().fireEvent(new momo.MomoOpenEvent());
        for (IOnlineInfoGroup group : OnlineInfoManager.getOnlineInfoManager().getOnlineInfoGroups()) {
            for (Object info : group.getOnlineinfos()) {
                printTable((IOnlineInfo) info);
            }
        }

        // The extension map is keyed by plugin id, and createPluginInfo makes that id the class
        // name.
        TmPluginExtension.TmPluginViewerExtension extension = (TmPluginExtension.TmPluginViewerExtension) ExtensionManager.getExtensions().get(ExamplePlugin.class.getName());
        // This works like a click on the plugin's button: it makes the plugin's tool current in
        // this window, so the two clicks that follow become the line's ends.
        extension.getAction(window).actionPerformed(new ActionEvent(window, ActionEvent.ACTION_PERFORMED, "measure"));
        click(window, clicks[0], clicks[1]);
        click(window, clicks[2], clicks[3]);
        // Only the example plugin is enabled here, so it is the manager's first plugin.
        waitForRun(TmPluginManagerImpl.getInstance().getAllPlugin().get(0));

        for (MeasureDataModel measure : MeasureManager.getInstance().getExternalMeasures()) {
            VolumeWithMaskDataModel volume = (VolumeWithMaskDataModel) measure;
            System.out.printf("Measure: %.3f %s%n%s%nWarning: %b%n", volume.getValue(), volume.getUnit(), volume.getDescription(), volume.hasWarning());
            System.out.println("Mask extent: " + (volume.getVolumeMask() == null ? "none" : Arrays.toString(volume.getVolumeMask().GetExtent())));
            PatientPosition3D referencePoint = ((ComplexObjectVolumeWithMask) volume.getComplexObject()).getReferencePoint();
            System.out.println("Reference point: " + (referencePoint == null ? "none (no POSITION input)" : referencePoint));
        }
        for (String[] dialog : LorratecDialog.getShownDialogs()) {
            System.out.println("Dialog " + dialog[0] + ": " + dialog[1]);
        }

        // Closing unloads the plugins and their extensions. System.exit then ends the JVM whatever
        // threads remain.
        ClientSessionManager.getEventProducer().fireEvent(new momo.MomoCloseEvent());
        window.dispose();
        System.exit(0);
    }

    /**
     * An MPR window over a 40x40x20 CT-like volume (spacing 0.8 x 0.8 x 1.5 mm), with one study of
     * the given modality whose images have pixel spacing or not.
     */
    public static MprImageWindow createWindow(String modality, boolean inMillimeters) throws Exception {
        // Points run 0..39 in x and y and 0..19 in z. With origin (-16, -16, 0), voxel (10, 20, 9)
        // lies at patient (-16 + 10 × 0.8, -16 + 20 × 0.8, 9 × 1.5) = (-8, 0, 13.5).
        vtkImageData image = new vtkImageData();
        image.SetDimensions(40, 40, 20);
        image.SetSpacing(0.8, 0.8, 1.5);
        image.SetOrigin(-16, -16, 0);
        image.AllocateScalars(VTK_SHORT, 1);
        // All voxels are zero, since the example plugin reads only extent, spacing and origin and
        // never voxel values.
        image.GetPointData().GetScalars().Fill(0);

        List<dicomImage> images = new ArrayList<>();
        // There is one image per z slice. Passing inMillimeters false makes the session refuse the
        // series, as ErrorPathTest checks.
        for (int k = 0; k < 20; k++) {
            dicomHeader header = new dicomHeader();
            header.put(MODALITY_TAG, modality);
            header.put(PIXEL_SPACING_TAG, "0.8\\0.8");
            images.add(new dicomImage(header, inMillimeters));
        }
        dicomStudy study = new dicomStudy(modality, "Doe^Jane", "1.2.826.0.1.3680043.2.1125.1", images);
        // The -1024 reaches the plugin as the rescale intercept, and the identity matrix reaches
        // it as the orientation.
        VoxelData voxelData = new VoxelData(image, 1.0, -1024.0, Matrix.identity(3, 3));
        return new MprImageWindow(new URL("file:/example/series/1"), List.of(study), voxelData);
    }

    /** A click at screen point (x, y) on the window's default slice. */
    public static void click(MprImageWindow window, int x, int y) {
        // The event is handed straight to the mouse tools manager rather than through the AWT
        // queue, so it also works on a window that is never shown.
        MouseEvent event = new MouseEvent(window, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, x, y, 1, false, MouseEvent.BUTTON1);
        window.getMouseToolsManager().click(window.getDefaultImageSlice(), event);
    }

    /** Waits until the one-draw plugin is no longer active, then until the event thread is idle. */
    public static void waitForRun(TmPlugin plugin) throws Exception {
        // The wait is bounded: it polls every 20 ms and goes on after 20 s even if the plugin is
        // still active.
        long end = System.currentTimeMillis() + 20000;
        while (plugin.isActive() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        // Running an empty task on the event thread and waiting for it ensures that work already
        // queued there by the run has finished before results are read. This must not be called
        // from the event thread itself, where invokeAndWait throws.
        SwingUtilities.invokeAndWait(() -> { });
    }

    private static void printTable(IOnlineInfo info) {
        TableModel model = info.getTableModel();
        System.out.println("Online info " + info.getName() + ":");
        for (int row = 0; row < model.getRowCount(); row++) {
            List<String> cells = new ArrayList<>();
            for (int column = 0; column < model.getColumnCount(); column++) {
                cells.add(model.getColumnName(column) + "=" + model.getValueAt(row, column));
            }
            System.out.println("  " + String.join(", ", cells));
        }
    }
}
