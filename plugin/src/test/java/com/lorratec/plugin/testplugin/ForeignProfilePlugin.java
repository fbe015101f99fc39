/*
 * Behaves exactly as TestPlugin; only its class name, and so its info id, differs.
 */
package com.lorratec.plugin.testplugin;

/** A plugin whose security profile names another plugin class. */
public class ForeignProfilePlugin extends TestPlugin {

    public ForeignProfilePlugin() throws InstantiationException {
    }
}
