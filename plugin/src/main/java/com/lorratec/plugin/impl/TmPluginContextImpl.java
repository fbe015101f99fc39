/*
 * Mutable holder for the current language, viewer window, repository and input series a plugin
 * sees. Each getter returns what was last set, null before that; the series list starts empty and
 * only grows.
 */
package com.lorratec.plugin.impl;

import com.lorratec.plugin.TmPluginContext;
import com.lorratec.plugin.TmPluginRepository;
import com.lorratec.plugin.data.TmPluginSeries;
import com.lorratec.plugin.internal.ViewerWindow;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class TmPluginContextImpl implements TmPluginContext {

    Locale currentLanguage;
    List<TmPluginSeries> series = new ArrayList<TmPluginSeries>();
    ViewerWindow viewerWindow;
    TmPluginRepository repository;

    protected void setCurrentLanguage(Locale currentLanguage) {
        this.currentLanguage = currentLanguage;
    }

    @Override
    public Locale getCurrentLanguage() {
        return currentLanguage;
    }

    @Override
    public ViewerWindow getViewerWindow() {
        return viewerWindow;
    }

    protected void setViewerWindow(ViewerWindow viewerWindow) {
        this.viewerWindow = viewerWindow;
    }

    @Override
    public TmPluginRepository getRepository() {
        return repository;
    }

    public void setRepository(TmPluginRepository repository) {
        this.repository = repository;
    }
    /**
     * Appends every given series and ignores a null list; duplicates are kept, since nothing
     * checks for them.
     */
    public void addSeries(List<TmPluginSeries> serieslist) {
		if (serieslist!=null) {
			series.addAll(serieslist);
		}
	}
    @Override
    public List<TmPluginSeries> getSeries() {
        return series;
    }

}
