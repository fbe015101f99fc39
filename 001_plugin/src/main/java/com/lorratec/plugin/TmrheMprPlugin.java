package com.lorratec.plugin;

public interface TmrheMprPlugin extends TmrheViewerPlugin {


	/**
	 * Returns the toolbar GUI for the given input volume id, with the oblic flag passed through.
	 */
	public TmPluginToolbarGui getToolbarGui(String inputVolumeId, boolean oblic);


}
