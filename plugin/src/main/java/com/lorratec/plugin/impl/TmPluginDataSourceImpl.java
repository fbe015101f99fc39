/*
 * Base for data sources whose direction is fixed by the constructor used: the no-argument one
 * makes a RESULT source without an input definition, the other makes an INPUT source.
 */
package com.lorratec.plugin.impl;

import com.lorratec.plugin.TmPluginDataSource;
import com.lorratec.plugin.TmPluginInputDef;

public abstract class TmPluginDataSourceImpl implements TmPluginDataSource {

    protected enum DataSourceDirection {
        INPUT,
        RESULT
    }

    protected TmPluginInputDef inputDefinition;

    /**
     * The initializer and the no-argument constructor both give RESULT; only the input-definition
     * constructor changes it.
     */
    protected DataSourceDirection direction = DataSourceDirection.RESULT;

    public TmPluginDataSourceImpl() {
        direction = DataSourceDirection.RESULT;
    }

    public TmPluginDataSourceImpl(TmPluginInputDef inputDefinition) {
        this.inputDefinition = inputDefinition;
        direction = DataSourceDirection.INPUT;
    }

    @Override
    public String toString() {
        return getDataType().toString();
    }

    @Override
    public TmPluginInputDef getInputDefinition() {
        return inputDefinition;
    }

    protected DataSourceDirection getDirection() {
        return direction;
    }

    // Only result data sources may have their parameters modified
    protected final void checkSetterPermission() {
        // Throws a RuntimeException for INPUT sources and does nothing for RESULT sources.
        if (direction != DataSourceDirection.RESULT) {
            throw new RuntimeException("Input data source parameters cannot be set");
        }
    }
}
