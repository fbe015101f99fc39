/*
 * Stores a plugin's data sources in insertion order with optional metadata, and finds them by
 * input definition type, by each source's own data type, or by input id.
 */
package com.lorratec.plugin.impl;

import com.lorratec.plugin.TmPluginData;
import com.lorratec.plugin.TmPluginDataSource;
import com.lorratec.plugin.TmPluginMetadata;
import com.lorratec.plugin.data.TmPluginDataType;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class TmPluginDataImpl implements TmPluginData {

    ArrayList<TmPluginDataSource> dataSources = new ArrayList<TmPluginDataSource>();
    TmPluginMetadata metaData = null;

    public TmPluginDataImpl() {
    }

    @Override
    public void addDataSource(TmPluginDataSource dataSource) {
        dataSources.add(dataSource);
    }

    @Override
    public List<TmPluginDataSource> getDataSourcesFromDataType(TmPluginDataType.Type dataType) {
        List<TmPluginDataSource> returnDataSources = new ArrayList<TmPluginDataSource>();
        for (TmPluginDataSource dataSource : dataSources) {
            if (dataSource.getInputDefinition() != null && dataSource.getInputDefinition().getType() == dataType) {
                returnDataSources.add(dataSource);
            }
        }
        return returnDataSources;
    }

    @Override
    public List<TmPluginDataSource> getDataSources() {
        // Returns the internal list itself, so changes made through it reach this object.
        return dataSources;
    }

    @Override
    public List<TmPluginDataSource> getDataSource(TmPluginDataType.Type dataType) {
        // Compares with the source's own data type, so sources lacking an input definition can
        // still match; dataType must not be null because equals is called on it.
        return dataSources.stream().filter(p -> dataType.equals(p.getDataType())).collect(Collectors.toList());
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        if (dataSources.size() == 0) {
            sb.append("No data");
        } else {
            // Numbering starts at 1, so two sources A and B print as "1: A 2: B " with a trailing
            // space.
            int i = 1;
            for (TmPluginDataSource ds : dataSources) {
                sb.append(i);
                sb.append(": ");
                sb.append(ds);
                sb.append(" ");
                i++;
            }
        }
        return sb.toString();
    }

    @Override
    public TmPluginDataSource getDataSource(String inputId) {
        // Returns the first source whose input definition id equals inputId, or null if none does;
        // inputId must not be null because equals is called on it.
        TmPluginDataSource dataSource = null;
        for (TmPluginDataSource ds : dataSources) {
            if (ds.getInputDefinition() != null && inputId.equals(ds.getInputDefinition().getId())) {
                dataSource = ds;
                break;
            }
        }
        return dataSource;
    }

    @Override
    public TmPluginMetadata getMetaData() {
        return this.metaData;
    }

    public void setMetaData(TmPluginMetadata metaData) {
        this.metaData = metaData;
    }
}
