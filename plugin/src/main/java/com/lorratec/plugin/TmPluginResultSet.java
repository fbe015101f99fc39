/*
 * Declares a collection of plugin results that also carries a processing state, an error message,
 * a progress message and a float progress value, each with its own getter and setter.
 */
package com.lorratec.plugin;

import java.util.ArrayList;

public interface TmPluginResultSet {
	
	public enum ProcessingState {
		IN_PROGRESS,
		SUCCESS,
		CANCELLED,
		ERROR,
		NOT_SUPPORTED
	}
	
	public void addResult(TmPluginResult result);
	
	public ProcessingState getProcessingState();
	
	public String getErrorMessage();
	
	public String getProgressMessage();

	public float getProgressValue(); 

	public void setErrorMessage(String s);
	public void setProgressMessage(String s);
	
	public void setProcessingState(ProcessingState processingState);
	
	public void setProgressValue(float v);
	
	public ArrayList<TmPluginResult> getResultList();
}
