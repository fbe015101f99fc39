/*
 * Ties the example plugin class to its access rights, which are window and repository access.
 */
package com.lorratec.plugin.example;

import com.lorratec.plugin.TmPluginSecurityProfile;

/**
 * Security profile of the example plugin: it may use the viewer window and the repository.
 */
public class ExamplePluginSec extends TmPluginSecurityProfile {

    public ExamplePluginSec() {
        pluginClass = ExamplePlugin.class;
        accessRights = new AccessRight[]{AccessRight.WINDOW_ACCESS, AccessRight.REPOSITORY_ACCESS};
    }
}
