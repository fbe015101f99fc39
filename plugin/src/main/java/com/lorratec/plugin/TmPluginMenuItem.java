package com.lorratec.plugin;

/**
 * Plugin menu items allows for easy access to plugins. The menu item path
 * consists of various menu levels delimited by "\\". If the plugin should for
 * example be placed in "Plugins" main menu its "menu path" should have the form
 * "Plugins\\&lt;PluginName&gt;". If you want to provide a plugin in a submenu
 * "Plugins" -&gt; "Image processing" the result path will be
 * "Plugins\Image processing\&lt;PluginName&gt;".
 */
public class TmPluginMenuItem {
 
    /**
     * Stored as given, with no check of its levels. In Java source each backslash separator is
     * written "\\".
     */
    String menuPath;
    
    public TmPluginMenuItem(String menuPath){
        this.menuPath=menuPath;
    }
    
    public String getMenuPath(){
        return this.menuPath;
    }
    
}
