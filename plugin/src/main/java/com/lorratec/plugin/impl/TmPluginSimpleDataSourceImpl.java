/*
 * An in-memory data source holding one simple value. Its input definition goes to
 * TmPluginDataSourceImpl, its data type is read from the held value, and its source type is always
 * MEMORY.
 */
package com.lorratec.plugin.impl;

import com.lorratec.plugin.TmPluginDataSource;
import com.lorratec.plugin.TmPluginInputDef;
import com.lorratec.plugin.data.TmPluginDataType;
import com.lorratec.plugin.data.TmPluginSimpleDataSource;
import com.lorratec.plugin.data.TmPluginSimpleDataType;

public class TmPluginSimpleDataSourceImpl<T extends TmPluginSimpleDataType>  extends TmPluginDataSourceImpl implements TmPluginSimpleDataSource<T> {

    T data;
    
    public TmPluginSimpleDataSourceImpl(TmPluginInputDef inputDefinition, T data) {
        super(inputDefinition);
        this.data = data;
    }

    @Override
    public TmPluginDataType.Type getDataType() {
        // Delegates to the held value, so a null value throws NullPointerException here.
        return data.getType();
    }

    @Override
    public TmPluginDataSource.DataSourceType getType() {
        return TmPluginDataSource.DataSourceType.MEMORY;
    }

    @Override
    public T getData() {
        return data;
    }

}
