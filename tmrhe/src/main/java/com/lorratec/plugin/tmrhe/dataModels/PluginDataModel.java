/*
 * Measurement data model for this plugin that passes the saved flag to its parent and marks each
 * instance with the generic measure type.
 */
package com.lorratec.plugin.tmrhe.dataModels;

import com.lorratec.core.measure.model.MeasureDataModel;
import com.lorratec.core.measure.model.MeasureType;
import com.lorratec.log.factory.LoggerFactory;
import com.lorratec.log.factory.resolver.enums.LoggerCategory;

import org.slf4j.Logger;

public class PluginDataModel extends MeasureDataModel {
    private static final Logger LOGGER = LoggerFactory.getInstance().getLogger(LoggerCategory.TM_MEASURE);

    public PluginDataModel(Boolean isSaved) {
        super(isSaved);
        // Assigned after the super call, so it replaces any type the parent constructor may have
        // set.
        this.type = MeasureType.GENERIC;
    }
}
