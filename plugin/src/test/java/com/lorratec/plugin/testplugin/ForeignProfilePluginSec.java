package com.lorratec.plugin.testplugin;

/** Names TestPlugin, not ForeignProfilePlugin. */
public class ForeignProfilePluginSec extends TestPluginSec {
}
