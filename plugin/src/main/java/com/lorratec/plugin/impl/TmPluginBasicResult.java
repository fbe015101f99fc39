/*
 * Keeps both strings in package-private fields that subclasses in this package can read directly;
 * the setters overwrite them, the getters return them unchanged, and both stay null until set.
 */
package com.lorratec.plugin.impl;

import com.lorratec.plugin.TmPluginResult;

/**
 * Base of the plugin results: holds the description and the algorithm that TmPluginResult declares.
 */
public abstract class TmPluginBasicResult implements TmPluginResult {

    String description;

    String algorithm;

    @Override
    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public void setAlgorithm(String algorithm) {
        this.algorithm = algorithm;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public String getAlgorithm() {
        return algorithm;
    }
}
