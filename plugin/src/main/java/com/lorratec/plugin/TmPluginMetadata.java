package com.lorratec.plugin;

/**
 * Interface representing meta data attached to the plugin data. For now, it only contains basic information.
 */
public interface TmPluginMetadata {
    /** Medical defined SeriesInstanceUID
     * 
     * @return SeriesInstanceUID
     */
    String getSeriesInstanceUID();
    
    /**
     * Medical defined patient name
     *
     * @return patient name
     */
    String getPatientName();   
}
