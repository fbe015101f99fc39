/*
 * Its code is identical to TestPlugin's, and its info id is its own class name.
 */
package com.lorratec.plugin.testplugin;

/** A plugin shipped without its security profile class, so it cannot be instantiated. */
public class NoProfilePlugin extends TestPlugin {

    public NoProfilePlugin() throws InstantiationException {
    }
}
