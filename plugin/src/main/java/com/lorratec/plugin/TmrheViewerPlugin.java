/*
 * Marker subtype of the action plugin contract that adds no members.
 */
package com.lorratec.plugin;

public interface TmrheViewerPlugin extends TmrhePlugin {


}
