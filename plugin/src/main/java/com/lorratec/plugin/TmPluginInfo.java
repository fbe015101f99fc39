package com.lorratec.plugin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Plugin metadata; subclasses of BasicPlugin build one in createPluginInfo.
 */
public class TmPluginInfo {
 
    public enum PluginType { TMRHE_VIEWER_MPR};
    
    String pluginId;
    String className;
    /**
     * Empty by default, so isCompatibleWith is false for every type until set.
     */
    PluginType[] pluginTypes = new PluginType[0];
    /**
     * No setter.
     */
    String pluginApiVersion=TmPlugin.CURRENT_VERSION; // Plugin is developed against this API
    String[] supportedModalities = new String[0];
    /**
     * Returned by reference from getInputParameterList, so callers add definitions to this list
     * directly.
     */
    List<TmPluginInputDef> inputParameterList = new ArrayList();
    boolean keepActiveAfterExecution=false;
    // Flag indicating whether plugin requires pixel spacing. In this case plugin
    // must not be executed when pixel spacing cannot be determined.
    boolean pixelSpacingRequired = true;
    
    
    public TmPluginInfo(String aPluginId, String aClassName) {
        pluginId = aPluginId;
        className = aClassName;
    }
    
    public List<TmPluginInputDef> getInputParameterList() {
        return inputParameterList;
    }

    public String getClassName() {
        return className;
    }

    public PluginType[] getPluginTypes() {
        return pluginTypes;
    }
    
    /**
     * Protected, so only same-package classes and subclasses set types, as the base plugin
     * constructors do.
     */
    protected void setPluginTypes(PluginType[] pluginTypes) {
        this.pluginTypes = pluginTypes;
    }
    
    public boolean isCompatibleWith(PluginType pluginType){
       return Arrays.stream(pluginTypes).anyMatch(pluginType::equals);
    }

    public String getPluginApiVersion() {
        return pluginApiVersion;
    }  

    public void setKeepActiveAfterExecution(boolean flag) {
        keepActiveAfterExecution = flag;
    }
    
    public boolean isKeepActiveAfterExecution() {
      return keepActiveAfterExecution;
    }

    public boolean isPixelSpacingRequired() {
        return pixelSpacingRequired;
    }

    public void setPixelSpacingRequired(boolean pixelSpacingRequired) {
        this.pixelSpacingRequired = pixelSpacingRequired;
    }

    /**
     * Empty array means: Support all modalities
     *
     * @param supportedModalities
     */
    public void setSupportedModalities(String[] supportedModalities) {
        this.supportedModalities = supportedModalities;
    }

    /**
     * Convenience method checking whether the modality of referenced series is supported.
     *
     * @param modality
     * @return true if no supported modalities are configured
     */
    public boolean isModalitySupported(String modality){
        boolean modalitySupported = true;
        // Null or empty means every modality, null included. The comparison ignores case, so "ct"
        // matches "CT"; a null modality never matches a non-empty list.
        if (supportedModalities != null && supportedModalities.length > 0) {
            // Check if modality is supported - case insensitive
            modalitySupported =Arrays.stream(supportedModalities).anyMatch(s -> s.equalsIgnoreCase(modality));
        }
        return modalitySupported;
    }

    /**
     * Get the supported modalities as string for info in GUI
     *
     * @return
     */
    public String getSupportedModalityInfo() {
        String info = "all";
        if (supportedModalities != null && supportedModalities.length > 0) {
            info = Arrays.toString(supportedModalities);
        }
        return info;
    }

    public String[] getSupportedModalities() {
        return supportedModalities;
    }
    
    public String toString(){
        StringBuilder sb = new StringBuilder();
        sb.append("TmPlugin: ");
        sb.append(pluginId);
        sb.append("\n  API: ");
        sb.append(pluginApiVersion);
        sb.append("\n  Class: ");
        sb.append(className);
        sb.append("\n  Type: ");
        sb.append(Arrays.toString(pluginTypes));
        sb.append("\n  Supported Modalities: ");
        // Same null-or-empty rule as getSupportedModalityInfo.
        sb.append((supportedModalities == null || supportedModalities.length == 0) ? "all" : Arrays.toString(supportedModalities));
        sb.append("\n  keepActiveAfterExecution: ");
        sb.append(keepActiveAfterExecution);
        sb.append("\n  pixelSpacingRequired: ");
        sb.append(pixelSpacingRequired);
        sb.append("\n  Parameters: ");
        sb.append(inputParameterList.size());
        sb.append(" ");
        // Entries print through TmPluginInputDef.toString.
        sb.append(Arrays.toString(inputParameterList.toArray()));
        return sb.toString();
    }
}
