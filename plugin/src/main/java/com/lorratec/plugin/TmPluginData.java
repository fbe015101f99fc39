package com.lorratec.plugin;

import com.lorratec.plugin.data.TmPluginDataType;

import java.util.List;

/**
 * Holds input data for a plugin. A plugin can consume various 
 * data sources.
 *
 */
public interface TmPluginData {
    
    /** Returns all data sources.
     * 
     * @return 
     */
    List<TmPluginDataSource> getDataSources();
    
    /** Returns all data sources for specified data type.
     * 
     * @param tmPluginDataType
     * @return 
     */
    List<TmPluginDataSource> getDataSource(TmPluginDataType.Type tmPluginDataType);
    
    /**
     * Returns  data source identified with specified identifier.
     * 
     * @param tmPluginDataSourceId
     * @return 
     */
    TmPluginDataSource getDataSource(String tmPluginDataSourceId);
    
    /**
     * Add specified data source.
     * 
     * @param tmPluginDataSource 
     */
    void addDataSource(TmPluginDataSource tmPluginDataSource);
    
    /**
     * Gets all datasources that can be used as input for specified data type
     */
    List<TmPluginDataSource> getDataSourcesFromDataType(TmPluginDataType.Type type);
    

    /**
     * Returns the meta data corresponding to the data in this object.
     * 
     * @return meta data
     */
    TmPluginMetadata getMetaData();
            
}
