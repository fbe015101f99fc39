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

    /**
     * Creates a new factory on every call; nothing is cached.
     */
    public static TmPluginResultFactory newInstance(TmPluginDataSource.DataSourceType dataSourceType) {
        return new TmPluginResultFactory(dataSourceType);
    }

    public TmPluginResultSet createResultSet(TmPluginResultSet.ProcessingState state) {
        TmPluginResultSet resultSet = new TmPluginResultSetImpl(state);
        return resultSet;
    }

    /**
     * Matches the exact requested interface, not subtypes. Anything else throws
     * InstantiationError, an Error that catch (Exception) does not intercept.
     */
    public <T extends TmPluginResult> T createResult(Class<T> resultType) {
        T result = null;

        if (resultType == TmPluginVolume.class) {
            TmPluginResult r = new TmPluginVolumeImpl();
            // The unchecked cast holds because resultType equals TmPluginVolume.class here.
            result = (T) r;
            return result;
        } else {
            throw new InstantiationError(resultType + " is not supported as TmPlugin result");
        }

    }

    /**
     * Same exact-class rule: only TmPatientPosition is built.
     */
    public <T extends TmBasicDataType> T createObject(Class<T> resultType) {
        T result = null;

        if (resultType == TmPatientPosition.class) {
            TmPatientPositionImpl r = new TmPatientPositionImpl();
            result = (T) r;
            return result;
        } else {
            throw new InstantiationError(resultType + " is not supported as TmBasicDataType object");
        }

    }

    /**
     * Same exact-class rule: only TmPluginVoxelDataSourceMemory is built.
     */
    public <T extends TmPluginDataSource> T createDataSource(Class<? extends T> dataSource) {
        T result = null;

        if (dataSource == TmPluginVoxelDataSourceMemory.class) {
            TmPluginDataSource r = new TmPluginVoxelDataSourceMemoryImpl();
            result = (T) r;
            return result;
        } else {
            throw new InstantiationError(dataSource + " is not supported as TmPlugin data source");
        }

    }

}
