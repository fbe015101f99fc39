/*
 * Extends the plugin contract with a locale-dependent action description and an action icon.
 */
package com.lorratec.plugin;

import java.util.Locale;

import javax.swing.ImageIcon;

public interface TmrhePlugin extends TmPlugin {
	public String getActionDescription(Locale locale);
	
	public ImageIcon getActionIcon();



}
