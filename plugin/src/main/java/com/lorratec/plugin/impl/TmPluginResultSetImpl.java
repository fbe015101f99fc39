/*
 * Collects the state, progress, messages and results of one plugin run. A plugin fills it in and
 * returns or reports it; the manager reads the state to choose what to log, then forwards the set
 * to the caller's handler. Progress is kept as a fraction clamped to 0..1, and results stay in
 * call order in a live internal list.
 */
package com.lorratec.plugin.impl;

import com.lorratec.plugin.TmPluginResult;
import com.lorratec.plugin.TmPluginResultSet;

import java.util.ArrayList;

public class TmPluginResultSetImpl implements TmPluginResultSet {

    TmPluginResultSet.ProcessingState processingState;

    // a value ranging between 0.0 and 1.0
    float progressValue;

    String progressMessage;

    String errorMessage;

    ArrayList<TmPluginResult> resultList;

    /**
     * Starts with an empty result list, progress 0 and no messages.
     */
    public TmPluginResultSetImpl(ProcessingState processingState) {
        this.resultList = new ArrayList<>();
        this.processingState = processingState;
    }

    @Override
    public void addResult(TmPluginResult result) {
        this.resultList.add(result);
    }

    @Override
    public ProcessingState getProcessingState() {
        return this.processingState;
    }

    @Override
    public ArrayList<TmPluginResult> getResultList() {
        // Returns the internal list itself, so changes made by the caller show up in the set.
        return this.resultList;
    }

    @Override
    public void setProgressValue(float progressValue) {
        // Clamps the value: -0.5 becomes 0, 1.7 becomes 1, and 0.42 is kept.
        if (progressValue < 0.0f) {
            this.progressValue = 0.0f;
        } else if (progressValue >= 1) {
            this.progressValue = 1;
        } else {
            this.progressValue = progressValue;
        }
    }

    @Override
    public void setProcessingState(ProcessingState processingState) {
        this.processingState = processingState;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Processing state: ");
        sb.append(processingState);
        // %.0f rounds, so progress 0.426 prints as " (43%)".
        sb.append(String.format(" (%.0f%%)", getProgressValue() * 100));
        sb.append(" results: ");
        // Output looks like "Processing state: SUCCESS (100%) results: 1: r1 2: r2 ", ending with
        // a trailing space.
        if (resultList.size() == 0) {
            sb.append("None");
        } else {
            int i = 1;
            for (TmPluginResult res : resultList) {
                sb.append(i);
                sb.append(": ");
                sb.append(res);
                sb.append(" ");
                i++;
            }
        }
        return sb.toString();
    }

    @Override
    public void setProgressMessage(String progressMessage) {
        this.progressMessage = progressMessage;
    }
    
    @Override
    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    @Override
    public String getProgressMessage() {
        return progressMessage;
    }
    
    @Override
    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public float getProgressValue() {
        return progressValue;
    }
}
