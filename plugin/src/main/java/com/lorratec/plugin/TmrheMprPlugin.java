package com.lorratec.plugin;

public interface TmrheMprPlugin extends TmrheViewerPlugin {


	/**
	 * Returns the toolbar GUI for the viewer with the given id; mainViewer tells whether that viewer
	 * is the one that holds the plugin's activation.
	 */
	public TmPluginToolbarGui getToolbarGui(String viewerId, boolean mainViewer);


}
