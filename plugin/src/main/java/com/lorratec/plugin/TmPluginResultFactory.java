/*
 * Creates plugin result sets and, for a few supported interfaces, their concrete implementations;
 * callers obtain an instance through newInstance first.
 */
package com.lorratec.plugin;

import com.lorratec.plugin.data.TmBasicDataType;
import com.lorratec.plugin.data.TmPatientPosition;
import com.lorratec.plugin.data.TmPluginVolume;
import com.lorratec.plugin.data.TmPluginVoxelDataSourceMemory;
import com.lorratec.plugin.impl.TmPluginResultSetImpl;
import com.lorratec.plugin.impl.TmPluginVolumeImpl;
import com.lorratec.plugin.impl.TmPluginVoxelDataSourceMemoryImpl;
import com.lorratec.plugin.impl.data.TmPatientPositionImpl;

public class TmPluginResultFactory {

    TmPluginDataSource.DataSourceType dataSourceType;

    private TmPluginResultFactory(TmPluginDataSource.DataSourceType dataSourceType) {
        this.dataSourceType = dataSourceType;
    }

    public static TmPluginResultFactory newInstance(TmPluginDataSource.DataSourceType dataSourceType) {
        return new TmPluginResultFactory(dataSourceType);
    }

    /**
     * Each call returns a new result set with the given state; BasicPlugin uses this for its
     * NOT_SUPPORTED, CANCELLED and IN_PROGRESS replies.
     */
    public TmPluginResultSet createResultSet(TmPluginResultSet.ProcessingState state) {
        return new TmPluginResultSetImpl(state);
    }

    public <T extends TmPluginResult> T createResult(Class<T> resultType) {
        // Matches the exact class with ==, so only TmPluginVolume.class itself works; a
        // subinterface or implementation class throws InstantiationError, which is an Error, not a
        // checked exception.
        if (resultType == TmPluginVolume.class) {
            return (T) new TmPluginVolumeImpl();
        } else {
            throw new InstantiationError(resultType + " is not supported as TmPlugin result");
        }

    }

    public <T extends TmBasicDataType> T createObject(Class<T> resultType) {
        if (resultType == TmPatientPosition.class) {
            return (T) new TmPatientPositionImpl();
        } else {
            throw new InstantiationError(resultType + " is not supported as TmBasicDataType object");
        }

    }

    public <T extends TmPluginDataSource> T createDataSource(Class<? extends T> dataSource) {
        // Same exact-class rule: only TmPluginVoxelDataSourceMemory.class is accepted, and the
        // unchecked cast relies on T being that interface or one of its supertypes.
        if (dataSource == TmPluginVoxelDataSourceMemory.class) {
            return (T) new TmPluginVoxelDataSourceMemoryImpl();
        } else {
            throw new InstantiationError(dataSource + " is not supported as TmPlugin data source");
        }

    }

}
