/*
 * The rights profile for TestPlugin grants window access only, so its contexts expose the viewer
 * but no repository.
 */
package com.lorratec.plugin.testplugin;

import com.lorratec.plugin.TmPluginSecurityProfile;

/** The test plugin may use the viewer window, not the repository. */
public class TestPluginSec extends TmPluginSecurityProfile {

    public TestPluginSec() {
        pluginClass = TestPlugin.class;
        accessRights = new AccessRight[]{AccessRight.WINDOW_ACCESS};
    }
}
