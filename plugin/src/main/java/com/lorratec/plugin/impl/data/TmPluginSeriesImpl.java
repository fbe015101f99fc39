/*
 * Reads a DICOM attribute for a series from the header of the study's first image only. It returns
 * the value's string form, or null when the study is null, has no slices, gives no header, or
 * holds no value for the tag.
 */
package com.lorratec.plugin.impl.data;

import com.lorratec.plugin.data.TmPluginSeries;

import lorratec.om.image.dicomHeader;
import lorratec.om.image.dicomImage;
import lorratec.om.image.dicomStudy;

public class TmPluginSeriesImpl implements TmPluginSeries {

    dicomStudy dicomStudy;
    
    public TmPluginSeriesImpl(dicomStudy study) {
        this.dicomStudy = study;
    }

    @Override
    public String getDicomAttributeAsString(int tag) {
        
        String value = null;
        dicomHeader dh = null;
    
        // Checking the slice count first keeps getDicomImage(0) from being called on an empty
        // study.
        if (dicomStudy != null && dicomStudy.getNbSlices() != 0) {
            dicomImage image = dicomStudy.getDicomImage(0);
            dh = image.getDicomHeader();
        }
        if (dh != null) {
            Object tagValue = dicomHeader.getTlvValue(tag, dh);
            if (tagValue != null) {
                value = tagValue.toString();
            }
        }
        return value;
    }
}
