/*
 * Gives the capturing plugin the same access rights that the example plugin has.
 */
package com.lorratec.plugin.example;

import com.lorratec.plugin.TmPluginSecurityProfile;

public class CapturingExamplePluginSec extends TmPluginSecurityProfile {

    public CapturingExamplePluginSec() {
        pluginClass = CapturingExamplePlugin.class;
        accessRights = new AccessRight[]{AccessRight.WINDOW_ACCESS, AccessRight.REPOSITORY_ACCESS};
    }
}
