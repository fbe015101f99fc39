package com.lorratec.plugin.tmrhe.actions;

import com.lorratec.core.measure.model.MeasureValueType;
import com.lorratec.core.measure.model.VolumeWithMaskDataModel;
import com.lorratec.log.factory.LoggerFactory;
import com.lorratec.log.factory.resolver.enums.LoggerCategory;
import com.lorratec.plugin.BasicTmrhePlugin;
import com.lorratec.plugin.TmPlugin;
import com.lorratec.plugin.TmPluginCallbackHandler;
import com.lorratec.plugin.TmPluginContext.ContextInfo;
import com.lorratec.plugin.TmPluginData;
import com.lorratec.plugin.TmPluginDataSource;
import com.lorratec.plugin.TmPluginException;
import com.lorratec.plugin.TmPluginInfo;
import com.lorratec.plugin.TmPluginInputDef;
import com.lorratec.plugin.TmPluginMetadata;
import com.lorratec.plugin.TmPluginResult;
import com.lorratec.plugin.TmPluginResultSet;
import com.lorratec.plugin.TmPluginToolbarGui;
import com.lorratec.plugin.TmrheMprPlugin;
import com.lorratec.plugin.data.TmLine;
import com.lorratec.plugin.data.TmPatientPosition;
import com.lorratec.plugin.data.TmPluginDataType;
import com.lorratec.plugin.data.TmPluginMeasureUnitVolume;
import com.lorratec.plugin.data.TmPluginMeasureVolume;
import com.lorratec.plugin.data.TmPluginVolume;
import com.lorratec.plugin.data.TmPosition;
import com.lorratec.plugin.data.TmScreenPosition;
import com.lorratec.plugin.data.TmVoxelPosition;
import com.lorratec.plugin.impl.TmPluginDataImpl;
import com.lorratec.plugin.impl.TmPluginManagerImpl;
import com.lorratec.plugin.impl.TmPluginMetaDataImpl;
import com.lorratec.plugin.impl.TmPluginSimpleDataSourceImpl;
import com.lorratec.plugin.impl.TmPluginVoxelDataSourceMemoryImpl;
import com.lorratec.plugin.impl.data.TmLineImpl;
import com.lorratec.plugin.impl.data.TmPatientPositionImpl;
import com.lorratec.plugin.impl.data.TmPositionImpl;
import com.lorratec.plugin.impl.data.TmScreenPositionImpl;
import com.lorratec.plugin.impl.data.TmVoxelPositionImpl;
import com.lorratec.plugin.impl.internal.MprImageWindowRepository;
import com.lorratec.plugin.tmrhe.complexObjects.ComplexObjectMprPlugin;
import com.lorratec.plugin.tmrhe.complexObjects.ComplexObjectPluginInput;

import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.slf4j.Logger;

import lorratec.awt.LorratecSwingUtilities;
import lorratec.measure.tmr.MeasureManager;
import lorratec.om.image.ImageSlice;
import lorratec.om.image.ImageSliceViewer;
import lorratec.om.image.dicomImage;
import lorratec.om.image.dicomStudy;
import lorratec.om.image.layer.BasicObjectCircle;
import lorratec.om.image.layer.BasicObjectPoint;
import lorratec.om.image.layer.ComplexObject;
import lorratec.om.image.layer.ComplexObjectLine;
import lorratec.om.image.layer.ComplexObjectPoint;
import lorratec.om.image.layer.ComplexObjectVolumeWithMask;
import lorratec.om.image.layer.ComplexObjectVolumeWithMaskParams;
import lorratec.om.image.layer.StudyLayerObjects;
import lorratec.om.image.layer.actions.ActionObjectDrawOrMeasureWithManyObjects;
import lorratec.om.image.volume.enums.VolumeUnit;
import lorratec.util.Language;
import lorratec.util.LorratecDialog;
import lorratec.util.geometry.ImagePoint;
import lorratec.util.geometry.PatientPosition3D;
import lorratec.util.geometry.ScreenPoint;
import lorratec.util.geometry.VoxelPosition3D;

import telemisx.om.image.mpr.MprImageWindow;
import telemisx.om.image.mpr.MprImageWindowSlice;
import telemisx.om.image.mpr.VoxelData;
import telemisx.om.image.mpr.workspaces.MprWorkspace;
import telemisx.om.image.mpr.workspaces.generic.MprControlPanel.MprController;
import telemisx.vtk.implementations.vtkImageDataImpl;

import vtk.vtkImageData;

/**
 * Passed to the plugin manager as its own callback handler, so execution results come back into
 * executionInfo and share the per-run fields below.
 */
public class ActionObjectMeasurePlugin extends ActionObjectDrawOrMeasureWithManyObjects implements TmPluginCallbackHandler {
   private static final Logger LOGGER = LoggerFactory.getInstance().getLogger(LoggerCategory.TM_PLUGIN);

   /**
    * Set only by the plugin-based constructor; activation, input creation, execution and result
    * handling all read it.
    */
   BasicTmrhePlugin plugin;
   /**
    * Holds the toolbar panel controller added to each MPR viewer on activate;
    * removePluginController removes the panel and the entry together.
    */
   Map<ImageSliceViewer, MprController> controllerMap = new HashMap<>();
   private TmPluginManagerImpl pluginManager;
   /**
    * The first viewer activated while this is null; only this viewer activates the plugin in the
    * manager, and deactivatePlugin resets it to null.
    */
   ImageSliceViewer mainViewer = null;
   /**
    * The input definition being acquired; reset after execution and used in the log messages of
    * createDataSource.
    */
   TmPluginInputDef currentInput = null;
   ComplexObject currentInputComplexObject = null;
   /**
    * The last clicked slice when the first object of a run is started; its viewer is used for the
    * series checks, for saved measures and for reloading measure management.
    */
   ImageSlice referenceImageSlice = null;

   /**
    * One layer object per input, in the order of the plugin's input list; recreated on activate
    * and set to null by cleanUpInputObjects.
    */
   List<ComplexObject> inputComplexObjectList;

   /**
    * Built at execution time from the main viewer's default slice and given all the input objects.
    */
   ComplexObjectMprPlugin pluginComplexObject;

   /**
    * oneDraw is the negation of keepActiveAfterExecution, so the tool ends after one run unless
    * the plugin asks to stay active. Name, tool name and instructions use the user's locale.
    */
   public ActionObjectMeasurePlugin(BasicTmrhePlugin plugin) {
      this(plugin.getPluginId(), !plugin.getPluginInfo().isKeepActiveAfterExecution());
      this.plugin = plugin;
      pluginManager = TmPluginManagerImpl.getInstance();
      setName(plugin.getName(Language.getMyLocale()));
      setIcon(plugin.getActionIcon());
      setToolName(plugin.getName(Language.getMyLocale()));
      setInstructions(plugin.getDescription(Language.getMyLocale()));
   }

   /**
    * Leaves plugin unset; the plugin-based constructor calls this one first and then fills plugin
    * in.
    */
   public ActionObjectMeasurePlugin(String actionName, boolean oneDraw) {
      super(actionName, oneDraw);
      pluginManager = TmPluginManagerImpl.getInstance();
   }

   @Override
   public void deactivate(ImageSliceViewer imageSliceViewer) {
      // Deactivating the main viewer ends the plugin only when it is not running, so an execution
      // in progress keeps its viewer; other viewers only lose their toolbar panel.
      super.deactivate(imageSliceViewer);

      // Is this the main viewer ?
      if (imageSliceViewer == mainViewer) {
         if (!plugin.isRunning()) {
            if (LOGGER.isDebugEnabled()) {
               // Frame 1 of a fresh stack trace is the caller of this method, logged to tell which
               // path triggered the deactivation.
               LOGGER.debug("Deactivating plugin (" + plugin.getName(Locale.ENGLISH) + ") from Viewer [" + imageSliceViewer + "] CALLING Method: " + new Throwable().fillInStackTrace().getStackTrace()[1]);
            }
            deactivatePlugin(imageSliceViewer);
         }
      } else {
         // Not main viewer
         if (LOGGER.isDebugEnabled()) {
            LOGGER.debug("Removing plugin (" + plugin.getName(Locale.ENGLISH) + ")'s Controller from Viewer [" + imageSliceViewer + "]");
         }
         removePluginController(imageSliceViewer);
      }
   }

   private void deactivatePlugin(ImageSliceViewer imageSliceViewer) {
      // Cleared first so the next activate picks a new main viewer; a failure in the manager is
      // logged and not rethrown, leaving mainViewer null anyway.
      mainViewer = null;
      try {
         if (LOGGER.isDebugEnabled()) {
            LOGGER.debug("Deactivating plugin (" + plugin.getName(Locale.ENGLISH) + ") and associated toolbar component from Viewer [" + imageSliceViewer + "] CALLING Method: " + new Throwable().fillInStackTrace().getStackTrace()[1]);
         }
         TmPluginManagerImpl.getInstance().deactivatePlugin(plugin);
         removePluginController(imageSliceViewer);
      } catch (TmPluginException e) {
         LOGGER.error("Cannot deactivate plugin '{}': ", plugin, e);
      }
   }

   /**
    * Does nothing when the viewer has no registered controller; the map entry is removed even when
    * the workspace is null, so later calls for that viewer also do nothing.
    */
   void removePluginController(ImageSliceViewer imageSliceViewer) {
      MprController controller = controllerMap.get(imageSliceViewer);
      if (controller != null && imageSliceViewer instanceof MprImageWindow) {
         MprImageWindow window = (MprImageWindow) imageSliceViewer;
         MprWorkspace workspace = window.getWorkspace();
         if (workspace != null) {
            workspace.removePanelFromToolPanel(controller);
         } else {
            LOGGER.error("Can't remove plugin's controller: workspace is null");
         }
         controllerMap.remove(imageSliceViewer);
      }
   }

   @Override
   public void activate(ImageSliceViewer imageSliceViewer) {
      // Incompatible viewers are left untouched apart from a debug log.
      if (isCompatibleWith(plugin, imageSliceViewer)) {
         super.activate(imageSliceViewer);
         // Example: activating viewer A and then viewer B makes A the main viewer; the plugin is
         // activated in the manager once, and B only gets a toolbar panel flagged as not main.
         if (mainViewer == null) {
            mainViewer = imageSliceViewer;
         }
         // Each activation starts a fresh acquisition: no current input and an empty list of input
         // objects.
         currentInput = null;
         currentInputComplexObject = null;
         inputComplexObjectList = new ArrayList<>();

         Map<ContextInfo, Object> contextInfoMap = createContextInfo(imageSliceViewer);

         try {
            if (mainViewer == imageSliceViewer) {
               TmPluginManagerImpl.getInstance().activatePlugin(plugin, contextInfoMap);
            }

            // This plugin supports MPR, add toolbar component
            if (plugin instanceof TmrheMprPlugin && imageSliceViewer instanceof MprImageWindow) {
               // The viewer URL identifies the viewer to the plugin, and the flag tells it whether
               // this panel belongs to the main viewer.
               TmPluginToolbarGui toolbarGui = ((TmrheMprPlugin) plugin).getToolbarGui(imageSliceViewer.getURL().toString(), mainViewer == imageSliceViewer);
               if (toolbarGui != null) {
                  MprImageWindow window = (MprImageWindow) imageSliceViewer;
                  MprWorkspace workspace = window.getWorkspace();
                  MprController controller = workspace.addPanelToToolPanel(toolbarGui.getGuiComponent(Language.getMyLocale()), toolbarGui.getShortName(Language.getMyLocale()));
                  controllerMap.put(imageSliceViewer, controller);
               }
            }

            // Inputs at the head of the list that need no image interaction are created right
            // away, so the user only draws the interactive ones.
            handleInputWithNoImageInteraction();
         } catch (TmPluginException e) {
            LOGGER.error("Cannot activate plugin '{}' : ", plugin, e);
         }
      } else {
         if (LOGGER.isDebugEnabled()) {
            LOGGER.debug("Plugin {} not compatible with this kind of viewer: {}", plugin, imageSliceViewer.getClass());
         }
      }
   }

   private Map<ContextInfo, Object> createContextInfo(ImageSliceViewer imageSliceViewer) {
      // Language and series are always present; repository and window are added only for MPR
      // windows, otherwise the plugin gets a context without them and a warning is logged.
      Map<ContextInfo, Object> contextInfoMap = new HashMap<>();
      contextInfoMap.put(ContextInfo.LANGUAGE, Language.getMyLocale());
      contextInfoMap.put(ContextInfo.SERIES, imageSliceViewer.getDicomStudies());
      if ( imageSliceViewer instanceof MprImageWindow) {
         contextInfoMap.put(ContextInfo.REPOSITORY, new MprImageWindowRepository((MprImageWindow) imageSliceViewer));
         contextInfoMap.put(ContextInfo.WINDOW, imageSliceViewer);
      } else {
         LOGGER.warn("Not possible to create the context of the Plugin '{}' because this kind of viewer (currently {}) is not supported for this plugin", plugin, imageSliceViewer.getClass());
      }
      return contextInfoMap;
   }

   /**
    * Casts the slice to an MPR slice, so it expects slices from an MPR window.
    */
   public ComplexObject getNewComplexObject(ImageSlice imageSlice) {
      return new ComplexObjectMprPlugin(plugin, (MprImageWindowSlice) imageSlice);
   }

   /**
    * drawnObjectsCount is the index into the input list. On the first object of a run the shared
    * measure object msobj is created in the current layer and the reference slice recorded; later
    * inputs attach to the same msobj. Calls once all inputs are acquired do nothing. Example:
    * inputs [POSITION, LINE] give a point at count 0 and a line at count 1.
    */
   protected void createObject(ImageSlice imageSlice) {
      TmPluginInfo pluginInfo = plugin.getPluginInfo();
      List<TmPluginInputDef> inputParameterList = pluginInfo.getInputParameterList();
      if (drawnObjectsCount == 0) {
         StudyLayerObjects slo = (StudyLayerObjects) imageSlice.getImageSliceViewer().getCurrentLayer();
         referenceImageSlice = imageSlice.getImageSliceViewer().getLastClickedImageSlice();
         msobj = slo.createObject(true, "Plugin");
      }

      if (drawnObjectsCount < inputParameterList.size()) {
         TmPluginInputDef input = inputParameterList.get(drawnObjectsCount);
         TmPluginDataType.Type paramType = input.getType();
         currentInput = input;

         if (LOGGER.isDebugEnabled()) {
            LOGGER.debug("Step " + (drawnObjectsCount + 1) + "/" + inputParameterList.size() + " Acquiring parameter " + input);
         }

         // What kind of object will be created depending on the input type
         switch (paramType) {
            case POSITION: {
               // Point and line objects are bound to the slice and to msobj so they are drawn and
               // deleted as parts of the plugin measure.
               ComplexObjectPoint complexObjectPoint = new ComplexObjectPoint(true);
               complexObjectPoint.setImageSlice(imageSlice);
               complexObjectPoint.setReference(imageSlice, msobj);
               currentInputComplexObject = complexObjectPoint;
               break;
            }
            case LINE: {
               ComplexObjectLine complexObjectLine = new ComplexObjectLine(false, true);
               complexObjectLine.setImageSlice(imageSlice);
               complexObjectLine.setReference(imageSlice, msobj);
               currentInputComplexObject = complexObjectLine;
               break;
            }
            // No drawing is involved: the data source wraps the VTK id of the current voxel data
            // together with its spacing, rescale values and orientation. Outside MPR the source
            // stays null, yet a wrapper holding null is still added as the input.
            case VOXEL_IMAGE: {
               TmPluginVoxelDataSourceMemoryImpl dataSource = null;
               MprImageWindow win = getMprImageWindow();
               if (win != null) {
                  VoxelData voxelData = win.getCurrentVoxelData();
                  dataSource = new TmPluginVoxelDataSourceMemoryImpl(input,
                        ((vtkImageDataImpl) voxelData.getOutput()).getObject().GetVTKId());
                  dataSource.setPixelSpacing(voxelData.getPixelSize().getX(),
                        voxelData.getPixelSize().getY(),
                        voxelData.getPixelSize().getZ());
                  dataSource.setRescaleSlope(voxelData.getRescaleSlope().floatValue());
                  dataSource.setRescaleIntercept(voxelData.getRescaleIntercept().floatValue());
                  dataSource.setOrientationMatrix(voxelData.getPatientOrientation().getImageDirectionCosines().getArrayCopy());
               } else {
                  LOGGER.warn("VOXEL_IMAGE data can only be retrieved in MPR mode");
               }
               currentInputComplexObject = new ComplexObjectPluginInput(dataSource);
               break;
            }
            // Any other input type stops the tool, through the main MPR viewer when there is one,
            // otherwise directly in the plugin manager.
            default:
               LOGGER.error("Unsupported parameter type '" + paramType + "' for plugin '" + plugin + "', deactivating");
               try {
                  MprImageWindow mpriw = getMprImageWindow();
                  if (mpriw != null) {
                     if (LOGGER.isDebugEnabled()) {
                        LOGGER.debug("Deactivating plugin (" + plugin.getName(Locale.ENGLISH) + ") from Viewer [" + mpriw + "] CALLING Method: " + new Throwable().fillInStackTrace().getStackTrace()[1]);
                     }
                     deactivate(mpriw);
                  } else {
                     if (LOGGER.isDebugEnabled()) {
                        LOGGER.debug("Deactivating plugin (" + plugin.getName(Locale.ENGLISH) + "), through PluginManager, from Viewer [" + plugin.getContext().getViewerWindow() + "] CALLING Method: " + new Throwable().fillInStackTrace().getStackTrace()[1]);
                     }
                     pluginManager.deactivatePlugin(plugin);
                  }
               } catch (TmPluginException e) {
                  LOGGER.error("Cannot deactivate plugin", e);
               }
               // no object was made for this input: none is added or made current
               return;
         }
         inputComplexObjectList.add(currentInputComplexObject);
         myObject = currentInputComplexObject;
      }
   }

   @Override
   public void stop(ImageSlice imageSlice, MouseEvent mouseEvent) {
      // Once the first object has been drawn, a click in another viewer is rejected with a dialog
      // and nothing else happens.
      if (mainViewer != null && imageSlice != null && mainViewer != imageSlice.getImageSliceViewer() && drawnObjectsCount > 0) {
         LorratecDialog.errorDialog(lastImageSliceViewer, Language.translate("Wrong viewer"), Language.translate("Please use the active viewer or\ncancel and activate the tool in another viewer."));
      } else {
         // Change the main viewer if needed, before calling super
         if (mainViewer != null && imageSlice != null && mainViewer != imageSlice.getImageSliceViewer()) {
            ImageSliceViewer oldMainViewer = mainViewer;
            deactivate(oldMainViewer);
            deactivate(imageSlice.getImageSliceViewer());
            activate(imageSlice.getImageSliceViewer());
            activate(oldMainViewer);
         }

         super.stop(imageSlice, mouseEvent);

         // The series is checked after the inherited stop; automatic inputs are created only when
         // the checks pass and a slice was given.
         boolean dataOk = checkInputSeries();

         if (dataOk && imageSlice != null) {
            handleInputWithNoImageInteraction();
         }
      }
   }

   /**
    * Reads the viewer of referenceImageSlice, so it needs the first object of the run to have been
    * created. Each failed check shows a dialog, restores the previous mouse tools and makes the
    * result false; the modality check is skipped once the spacing check has failed.
    */
   protected boolean checkInputSeries() {
      boolean seriesOk = true;

      TmPluginInfo pluginInfo = plugin.getPluginInfo();

      ImageSliceViewer viewer = referenceImageSlice.getImageSliceViewer();
      List<dicomImage> dicomImages = viewer.getDicomImages();

      if (seriesOk && pluginInfo.isPixelSpacingRequired()) {
         boolean pixelSpacingOk = false;
         if (dicomImages != null && dicomImages.size() > 0) {
            // Check the middle image of the series
            pixelSpacingOk = dicomImages.get(dicomImages.size() / 2).isInMillimeters;
         }
         if (!pixelSpacingOk) {
            // Pixel spacing is required but not present => alert
            LOGGER.error("Trying to execute a measure plugin on a series with no pixel spacing");
            String errorMessage = Language.translate("Execution failed");
            errorMessage = "<html><span style='color:red'>" + errorMessage + "</span></html>";
            LorratecDialog.dialogHtml(Language.translate("Error"), errorMessage, Language.translate("OK"), null, getMprImageWindow(), LorratecDialog.ICON_ERROR);
            // Recover default action immediately
            viewer.getMouseToolsManager().recoverLastTools(true);
            seriesOk = false;
         }
      }

      // Check supported modalities
      String modality = (String) viewer.getModalities().get(0);
      if (seriesOk && !pluginInfo.isModalitySupported(modality)) {
         LOGGER.error("Trying to execute a plugin on unsupported modality {} (accepted ones: {})", modality, pluginInfo.getSupportedModalityInfo());
         String errorMessage = Language.translate("Execution failed");
         errorMessage = "<html><span style='color:red'>" + errorMessage + "</span></html>";
         LorratecDialog.dialogHtml(Language.translate("Error"), errorMessage, Language.translate("OK"), null, getMprImageWindow(), LorratecDialog.ICON_ERROR);
         // Recover default action immediately
         viewer.getMouseToolsManager().recoverLastTools(true);
         seriesOk = false;
      }
      return seriesOk;
   }

   /**
    * Uses the main viewer's default slice, so mainViewer must be set. drawnObjectsCount is not
    * changed in this method itself; the loop ends only when the inherited step handling moves it
    * past the list or an input needing image interaction is reached. Example: for inputs
    * [non-image, image] the first is created here and the loop stops at the second.
    */
   public void handleInputWithNoImageInteraction() {
      TmPluginInfo pluginInfo = plugin.getPluginInfo();
      List<TmPluginInputDef> inputParameterList = pluginInfo.getInputParameterList();
      ImageSlice imageSlice = mainViewer.getDefaultImageSlice();
      while (drawnObjectsCount < inputParameterList.size()) {
         TmPluginInputDef input = inputParameterList.get(drawnObjectsCount);
         TmPluginDataType.Type paramType = input.getType();
         if (paramType.getInteractivityType() == TmPluginDataType.InteractivityType.IMAGE) {
            break;
         }

         createObject(imageSlice);
         setStep(getStep() + 1);
         // A complete object triggers the inherited completion handling here, since no mouse
         // release will do it for an input that is never drawn.
         if (myObject.isComplete()) {
            toDoWhenObjectIsComplete(imageSlice, myObject);
         }
      }

   }

   /**
    * True only for an MPR window whose plugin declares the MPR viewer plugin type; any other
    * viewer gives false.
    */
   public boolean isCompatibleWith(BasicTmrhePlugin plugin, ImageSliceViewer imageSliceViewer) {
      boolean compatible = false;
      if (imageSliceViewer instanceof MprImageWindow) {
         compatible = Arrays.stream(plugin.getPluginInfo().getPluginTypes()).anyMatch(TmPluginInfo.PluginType.TMRHE_VIEWER_MPR::equals);
      } else {
         if (LOGGER.isDebugEnabled()) {
            LOGGER.debug("TmPlugins are currently only supported in MPR viewers.");
         }
      }
      return compatible;
   }

   /**
    * One object is expected per input definition, so a plugin with three inputs needs three
    * objects before execution.
    */
   protected int getObjectsCount() {
      TmPluginInfo pluginInfo = plugin.getPluginInfo();
      List<TmPluginInputDef> inputParameterList = pluginInfo.getInputParameterList();
      return inputParameterList.size();
   }

   /**
    * The index i pairs each input object with the definition at the same position, which holds
    * because createObject appends in input order. Needs the main viewer to be an MPR window.
    * currentInput is cleared before executing, and results arrive through executionInfo on this
    * instance.
    */
   protected void toDoWhenAllObjectsAreCreated() {
      // Create input data from input objects
      TmPluginDataImpl inputData = new TmPluginDataImpl();
      TmPluginInfo pluginInfo = plugin.getPluginInfo();
      List<TmPluginInputDef> inputParameterList = pluginInfo.getInputParameterList();

      pluginComplexObject = new ComplexObjectMprPlugin(plugin, (MprImageWindowSlice) getMprImageWindow().getDefaultImageSlice());
      pluginComplexObject.addInput(inputComplexObjectList);

      int i = 0;
      for (ComplexObject complexObject : inputComplexObjectList) {
         inputData.addDataSource(createDataSource(inputParameterList.get(i), complexObject));
         i++;
      }

      inputData.setMetaData(createMetaData());
      currentInput = null;
      currentInputComplexObject = null;

      // Execute the plugin using the TmPluginManager
      pluginManager.executePlugin(plugin, inputData, this);
   }

   /**
    * Patient name and series UID are filled only when the main window has a study; otherwise the
    * metadata stays empty.
    */
   private TmPluginMetadata createMetaData() {
      TmPluginMetaDataImpl metaData = new TmPluginMetaDataImpl();
      dicomStudy study = getMprImageWindow().getDicomStudy();
      if (study != null) {
         metaData.setPatientName(study.getPatient().getName());
         metaData.setSeriesInstanceUID(study.getSeriesInstanceUID());
      }
      return metaData;
   }

   /**
    * Positions and lines are converted from the drawn layer objects into plugin coordinates; voxel
    * inputs reuse the source built in createObject. An unexpected type stops the tool and returns
    * null as the data source.
    */
   private TmPluginDataSource createDataSource(TmPluginInputDef inputDef, ComplexObject complexObject) {
      Object dataSource = null;
      TmPluginDataType.Type paramType = inputDef.getType();
      switch (paramType) {
         case POSITION: {
            ComplexObjectPoint coPoint = (ComplexObjectPoint) complexObject;
            // The drawn point is read from the point object's basic point and converted to image
            // coordinates before building the position.
            ImagePoint positionPoint = coPoint.toImagePoint(coPoint.getParams().getBasicPoint().getParams().getPoint());
            TmPosition position = createTmPosition(coPoint, positionPoint);
            if (LOGGER.isDebugEnabled()) {
               LOGGER.debug("Adding input, type=POSITION: " + position.getPatientPosition() + " for input " + inputDef);
            }
            if (LOGGER.isTraceEnabled()) {
               LOGGER.trace("Object: " + position);
            }
            dataSource = new TmPluginSimpleDataSourceImpl(inputDef, position);
            break;
         }
         case LINE: {
            ComplexObjectLine coLine = (ComplexObjectLine) complexObject;
            TmLine line = createTmLine(coLine,
                  coLine.toImagePoint(coLine.getParams().getBasicLine().getFirstExtremity().getParams().getPoint()),
                  coLine.toImagePoint(coLine.getParams().getBasicLine().getSecondExtremity().getParams().getPoint()));
            if (LOGGER.isDebugEnabled()) {
               LOGGER.debug("Adding input, type=LINE: " + line.getFirstPoint().getPatientPosition() + " ; " + line.getSecondPoint().getPatientPosition() + " for input " + currentInput);
            }
            if (LOGGER.isTraceEnabled()) {
               LOGGER.trace("Object: " + line);
            }
            dataSource = new TmPluginSimpleDataSourceImpl(inputDef, line);
            break;
         }
         case VOXEL_IMAGE: {
            ComplexObjectPluginInput coInput = (ComplexObjectPluginInput) complexObject;
            dataSource = coInput.getInput();
            if (LOGGER.isDebugEnabled()) {
               LOGGER.debug("Adding input, type=VOXEL_IMAGE: " + dataSource + " for input " + currentInput);
            }
            if (LOGGER.isTraceEnabled()) {
               LOGGER.trace("Object: " + ((TmPluginDataSource) dataSource).getData());
            }
            break;
         }
         default:
            LOGGER.error("Unexpected parameter for plugin '" + plugin + "', expected parameter is " + (currentInput == null ? "<none>" : currentInput) + ", received input type " + paramType
                  + ", deactivating to avoid problems");
            try {
               MprImageWindow mpriw = getMprImageWindow();
               if (mpriw != null) {
                  if (LOGGER.isDebugEnabled()) {
                     LOGGER.debug("Deactivating plugin (" + plugin.getName(Locale.ENGLISH) + ") from Viewer [" + mpriw + "] CALLING Method: " + new Throwable().fillInStackTrace().getStackTrace()[1]);
                  }
                  deactivate(mpriw);
               } else {
                  if (LOGGER.isDebugEnabled()) {
                     LOGGER.debug("Deactivating plugin (" + plugin.getName(Locale.ENGLISH) + "), through PluginManager, from Viewer [" + plugin.getContext().getViewerWindow() + "] CALLING Method: "
                           + new Throwable().fillInStackTrace().getStackTrace()[1]);
                  }
                  pluginManager.deactivatePlugin(plugin);
               }
            } catch (TmPluginException e) {
               LOGGER.error("Cannot deactivate plugin", e);
            }
            break;
      }
      return (TmPluginDataSource) dataSource;
   }

   /**
    * Both ends go through createTmPosition with the line object, so they share its slice for the
    * screen conversion.
    */
   private TmLine createTmLine(ComplexObject line, ImagePoint firstPoint, ImagePoint secondPoint) {
      return new TmLineImpl(createTmPosition(line, firstPoint), createTmPosition(line, secondPoint));
   }

   /**
    * Gives the same point in three systems: screen, truncated to int (x 12.7 becomes 12); patient;
    * and voxel, computed from the patient position through the orientation of the main window's
    * current voxel data.
    */
   private TmPosition createTmPosition(ComplexObject complexObject, ImagePoint imagePoint) {
      PatientPosition3D patientPosition3d = complexObject.toPatientPosition3D(imagePoint);
      ScreenPoint screenPoint = complexObject.toScreenPoint(imagePoint, complexObject.getImageSlice());
      VoxelData voxelData = getMprImageWindow().getCurrentVoxelData();
      VoxelPosition3D vp3d = voxelData.getPatientOrientation().computeVoxelPosition3D(patientPosition3d);

      TmScreenPosition tmScreenPosition = new TmScreenPositionImpl((int) screenPoint.getX(), (int) screenPoint.getY());
      TmVoxelPosition tmVoxelPosition = new TmVoxelPositionImpl(vp3d.getX(), vp3d.getY(), vp3d.getZ());
      TmPatientPosition tmPatientPosition = new TmPatientPositionImpl(patientPosition3d.getX(), patientPosition3d.getY(), patientPosition3d.getZ());

      return new TmPositionImpl(tmScreenPosition, tmVoxelPosition, tmPatientPosition);
   }

   /**
    * Returns null when there is no main viewer or it is not an MPR window; some callers check for
    * that and others do not.
    */
   private MprImageWindow getMprImageWindow() {
      MprImageWindow win = null;
      if (mainViewer instanceof MprImageWindow) {
         win = (MprImageWindow) mainViewer;
      }
      return win;
   }

   /**
    * Dispatches on the processing state of the result set. Success saves results and refreshes
    * progress; cancel only deletes the input objects; error and not-supported delete them and show
    * a dialog; in-progress only updates the progress display.
    */
   public void executionInfo(TmPlugin plugin, TmPluginResultSet resultSet, TmPluginData inputData) {
      TmPluginResultSet.ProcessingState state = resultSet.getProcessingState();
      try {
         switch (state) {
            case SUCCESS:
               updateProgressAndInfoLine(resultSet);
               handleResult(plugin, resultSet, inputData);
               break;
            case CANCELLED:
               // Just clean up
               cleanUpInputObjects();
               break;
            case NOT_SUPPORTED:
            case ERROR: {
               cleanUpInputObjects();
               String errorMessage = Language.translate("Execution failed");
               String pluginErrorMsg = resultSet.getErrorMessage();
               // The plugin's own message is appended only when it has text. Example: "no seed"
               // gives "Execution failed: no seed", with the prefix translated.
               if (pluginErrorMsg != null && !pluginErrorMsg.isBlank()) {
                  errorMessage += ": " + pluginErrorMsg;
               }
               errorMessage = "<html><span style='color:red'>" + errorMessage + "</span></html>";
               LorratecDialog.dialogHtml(Language.translate("Error"), errorMessage, Language.translate("OK"), null, getMprImageWindow(), LorratecDialog.ICON_ERROR);
               break;
            }
            case IN_PROGRESS:
               updateProgressAndInfoLine(resultSet);
               break;
            default:
               LOGGER.warn("Unknown processing state '{}'", state);
               break;
         }
      } finally {
         // Runs even if handling throws: every state except in-progress ends a one-draw tool,
         // unknown states included.
         if (state != TmPluginResultSet.ProcessingState.IN_PROGRESS && oneDraw) {
            if (LOGGER.isDebugEnabled()) {
               LOGGER.debug("Deactivating plugin (" + plugin.getName(Locale.ENGLISH) + ") from Viewer [" + mainViewer + "] CALLING Method: " + new Throwable().fillInStackTrace().getStackTrace()[1]);
            }
            deactivate(mainViewer);
         }
      }
   }

   /**
    * Only volume results are saved as measures; other result types are just logged. The first
    * image of the main MPR window serves as the measure's reference image.
    */
   private void handleResult(TmPlugin plugin, TmPluginResultSet resultSet, TmPluginData inputData) {
      for (TmPluginResult res : resultSet.getResultList()) {
         if (LOGGER.isDebugEnabled()) {
            LOGGER.debug("Processing result " + res);
         }
         if (res instanceof TmPluginVolume) {
            TmPluginVolume volume = (TmPluginVolume) res;

            // Save volume as a measure
            saveVolume(volume, resultSet, inputData, getMprImageWindow().getDicomImages().get(0));
         }
      }

      // Clean up input objects
      cleanUpInputObjects();

      // Measure management is reloaded on the AWT thread, since this callback may arrive from
      // another thread, so the new measures appear in the reference viewer.
      LorratecSwingUtilities.executeInAwtThread(() ->
            MeasureManager.getInstance().loadMeasureManagementOnViewer(false, referenceImageSlice.getImageSliceViewer())
      );
   }

   /**
    * Deletes each input object from the image, then drops the list, so repeated calls from the
    * different end states do nothing.
    */
   void cleanUpInputObjects() {
      if (inputComplexObjectList != null) {
         for (ComplexObject complexObject : inputComplexObjectList) {
            complexObject.doDeleteAction();
         }
         inputComplexObjectList.clear();
         inputComplexObjectList = null;
      }
   }

   /**
    * The progress value is a fraction scaled to a capped percentage: 0.456 gives round(45.6) = 46,
    * and 1.2 gives 120 capped to 100. An empty message leaves the previous info line.
    */
   public void updateProgressAndInfoLine(TmPluginResultSet resultSet) {
      MprImageWindow mprImageWindow = getMprImageWindow();
      if (mprImageWindow != null) {
         mprImageWindow.setProgressState(Integer.min(100, Math.round(resultSet.getProgressValue() * 100)), 1);
         String message = resultSet.getProgressMessage();
         if (message != null && !message.isEmpty()) {
            mprImageWindow.setInfoLine(message);
         }
      } else {
         if (LOGGER.isDebugEnabled()) {
            LOGGER.debug("Can't update the volume measure plugin's progress & infoline, MprWindows is null");
         }
      }
   }

   /**
    * Per-result callbacks are ignored; results are taken from the complete result set in
    * executionInfo.
    */
   public void newResult(TmPluginResult res, TmPluginData inputData) {
   }


   /**
    * Shows a generic error dialog; the exception itself is neither shown nor logged here.
    */
   public void fatalError(TmPlugin plugin, TmPluginException exception) {
      LorratecDialog.errorDialog(lastImageSliceViewer, Language.translate("Execution error"),
            Language.translate("An error occured while executing the action."));
   }

   /**
    * Only a cancel by the user deactivates the viewer; other cancels just reset through the
    * inherited cancel.
    */
   @Override
   public void cancel(ImageSliceViewer imageSliceViewer, boolean toolCancelledByUser) {
      super.cancel(imageSliceViewer, toolCancelledByUser);
      if (toolCancelledByUser) {
         if (LOGGER.isDebugEnabled()) {
            LOGGER.debug("Deactivating plugin (" + plugin.getName(Locale.ENGLISH) + "), user's cancel (" + (toolCancelledByUser ? "YES" : "NO") + "), from Viewer [" + imageSliceViewer + "] CALLING Method: " + new Throwable().fillInStackTrace().getStackTrace()[1]);
         }
         deactivate(imageSliceViewer);
      }
   }

   /**
    * Millimetre volumes are divided by 1000 into cubic centimetres, so 2500 mm3 is saved as 2.5
    * cm3; cubic centimetres are kept as they are, and any other unit logs an error and saves
    * nothing.
    */
   private void saveVolume(TmPluginVolume volume, TmPluginResultSet resultSet, TmPluginData inputData, dicomImage referenceImage) {
      final VolumeUnit unit;
      TmPluginMeasureVolume volumeValue = volume.getVolumeValue();
      double vol = volumeValue.getValue();
      if (volumeValue.getUnit() == TmPluginMeasureUnitVolume.MM3) {
         // Convert mm3 to cm3
         unit = VolumeUnit.CUBIC_CENTIMETER;
         vol /= 1000;
      } else if (volumeValue.getUnit() == TmPluginMeasureUnitVolume.CM3) {
         unit = VolumeUnit.CUBIC_CENTIMETER;
      } else {
         LOGGER.error("Cannot save measure, unsupported unit '" + volumeValue.getUnit() + "'");
         return;
      }
      VolumeWithMaskDataModel dataModel = new VolumeWithMaskDataModel(false);
      // The measure is built on the reference slice and image; the data model is set up before the
      // unit, dimension and caption are read from it.
      ComplexObjectVolumeWithMask complexObject = new ComplexObjectVolumeWithMask(dataModel, referenceImageSlice, new ComplexObjectVolumeWithMaskParams.VolumeObjectReferences(referenceImage));
      complexObject.initiateMeasureDataModel(dataModel);
      dataModel.setUnit(unit.getLabel());
      dataModel.setDimension(3);
      String caption = dataModel.getCaption(MeasureValueType.VOLUME);

      String description = createMeasureDescription(volume, resultSet);
      // The same description text is stored with the volume value and as the measure description.
      dataModel.setVolumeValue(vol, unit.getLabel(), caption, description);

      dataModel.setMeasureDescriptionValue(description);

      // In case of warning, display immediately and flag the measure
      boolean hasWarnings = resultSet.getErrorMessage() != null && !resultSet.getErrorMessage().isBlank();
      dataModel.setHasWarning(hasWarnings);
      if (hasWarnings) {
         String warningMsg = "<html>" + Language.translate("Be careful, the execution completed with warnings.") + "<BR><span style='color:orange'>" + resultSet.getErrorMessage() + "</span></html>";
         LorratecDialog.dialogHtml(Language.translate("Warning"), warningMsg, Language.translate("I understand"), null, getMprImageWindow(), LorratecDialog.ICON_ERROR);
      }

      vtkImageData vtkData = null;
      // The voxel result's data is cast to a Long and used as the id of an existing VTK image to
      // serve as the mask; without voxel data the mask is null.
      if (volume.getVoxelData() != null) {
         vtkData = new vtkImageData((Long) volume.getVoxelData().getData());
      }

      if (LOGGER.isDebugEnabled()) {
         LOGGER.debug("Voxel data:\n" + (vtkData == null ? "not available" : vtkData));
      }

      dataModel.setVolumeMask(vtkData);

      // Every position input becomes a circle at its voxel x and y. Each one also replaces the
      // patient reference point, so with several positions the last one remains the reference.
      for (TmPluginDataSource dataSource : inputData.getDataSources()) {
         if (dataSource.getDataType() == TmPluginDataType.Type.POSITION) {
            TmPosition position = (TmPosition) dataSource.getData();
            TmVoxelPosition voxelPosition = position.getVoxelPosition();
            TmPatientPosition patientPosition = position.getPatientPosition();
            ImagePoint imagePosition = new ImagePoint(voxelPosition.getX(), voxelPosition.getY());
            BasicObjectPoint referencePoint = new BasicObjectPoint(imagePosition, complexObject);
            referencePoint.finishPoint();
            BasicObjectCircle circle = new BasicObjectCircle(imagePosition, complexObject);
            complexObject.addVolumeBaseObject(circle);
            complexObject.setReferencePoint(new PatientPosition3D(patientPosition.getX(), patientPosition.getY(), patientPosition.getZ()));
            if (complexObject.getReferencePoint() == null) {
               complexObject.setReferencePoint(referencePoint);
            }
         }
      }
      // Registered on the main MPR window before the object is marked completed and selected.
      MeasureManager.getInstance().addExternalMeasure(complexObject.getDataModel(), getMprImageWindow());

      complexObject.measureCompleted(true);
      complexObject.setSelected(true);
   }

   /**
    * Joins up to three lines with newlines: the volume's own description, a warning with the
    * result error message, and the algorithm name. Example: a blank description, error "low
    * contrast" and no algorithm give "Warning: low contrast" and "Algorithm: <unknown>" on two
    * lines; "Algorithm:" itself is not translated.
    */
   String createMeasureDescription(TmPluginVolume volume, TmPluginResultSet resultSet) {
      String description = "";
      String volumeDescription = volume.getDescription();
      if (volumeDescription != null && !volumeDescription.isBlank()) {
         description = volumeDescription;
      }
      String resultError = resultSet.getErrorMessage();
      if (resultError != null && !resultError.isBlank()) {
         if (!description.isBlank()) {
            description += '\n';
         }
         description += Language.translate("Warning") + ": " + resultError;
      }
      String algorithm = volume.getAlgorithm();
      if (algorithm == null || algorithm.isBlank()) {
         algorithm = Language.translate("<unknown>");
      }
      if (!description.isBlank()) {
         description += '\n';
      }
      description += "Algorithm: " + algorithm;
      return description;
   }

   /**
    * Disabled while the plugin is running, so a new acquisition cannot start during an execution.
    */
   @Override
   public boolean isActionEnabled(ImageSliceViewer window) {
      return super.isActionEnabled(window) && ! plugin.isRunning();
   }

}
