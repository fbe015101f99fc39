/*
 * Holds a patient name and a series instance UID; both stay null until their setters are called,
 * and the getters return them unchanged.
 */
package com.lorratec.plugin.impl;

import com.lorratec.plugin.TmPluginMetadata;

public class TmPluginMetaDataImpl implements TmPluginMetadata {

    String patientName = null;

    String seriesIUID = null;

    @Override
    public String getPatientName() {
        return patientName;
    }

    @Override
    public String getSeriesInstanceUID() {
        return seriesIUID;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public void setSeriesInstanceUID(String seriesUID) {
        this.seriesIUID = seriesUID;
    }
}
