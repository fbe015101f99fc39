package com.lorratec.plugin;

import com.lorratec.plugin.data.TmPluginDataType;

/**
 * Represents a data source for plugin data.
 *
 */
public interface TmPluginDataSource {

    /**
     * MEMORY is the only type; BasicPlugin always builds its result factories with it.
     */
    enum DataSourceType {MEMORY};

    /**
     * Returns the data type of this data source.
     *
     * @return Data type of this data source.
     */
    TmPluginDataType.Type getDataType();

    DataSourceType getType();
    
    TmPluginInputDef getInputDefinition();

    Object getData();

}
