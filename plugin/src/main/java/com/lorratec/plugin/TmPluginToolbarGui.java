/*
 * Declares a toolbar component and its short name, both produced for a given locale.
 */
package com.lorratec.plugin;

import java.util.Locale;

import javax.swing.JComponent;

public interface TmPluginToolbarGui {
	public String getShortName(Locale currentLanguage);
	
	public JComponent getGuiComponent(Locale currentLanguage);
}
