/*
 * Checks the session life cycle and the viewer extension. Opening loads only enabled plugins, each
 * with one extension, and lists them in a single online info group. A second open keeps an
 * existing extension, and closing empties all three. The extension gives an action only to MPR
 * windows, and gives none to a plugin whose LINE input has been removed.
 */
package com.lorratec.plugin.example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorratec.plugin.impl.TmPluginManagerImpl;
import com.lorratec.plugin.tmrhe.TmPluginExtension;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.table.TableModel;

import org.junit.jupiter.api.Test;

import lorratec.TmPlugin.TmPluginPresetManager;
import lorratec.awt.actions.Action;
import lorratec.extention.ExtensionManager;
import lorratec.extention.ViewerMenuExtension;
import lorratec.generic.onlineinfo.IOnlineInfo;
import lorratec.generic.onlineinfo.OnlineInfoManager;

import telemisx.om.image.mpr.MprImageWindow;

class SessionTest {

    @Test
    void openLoadsEnabledPluginsWithTheirExtensionsAndCloseUnloadsThem() {
        // Closing first makes the next open start from no loaded plugins, whatever earlier tests
        // left behind.
        Session.close();
        // With the capturing plugin disabled, this first open loads only the example plugin and
        // its extension.
        TmPluginPresetManager.getInstance().getTmPluginsPresets().put(CapturingExamplePlugin.class.getName(), false);
        Session.open();
        Object extension = ExtensionManager.getExtensions().get(ExamplePlugin.class.getName());
        // The plugin is re-enabled before the second open, which also leaves the preset as the
        // other tests expect.
        TmPluginPresetManager.getInstance().getTmPluginsPresets().put(CapturingExamplePlugin.class.getName(), true);
        Session.open();
        assertEquals(2, TmPluginManagerImpl.getInstance().getAllPlugin().size());
        assertEquals(2, ExtensionManager.getExtensions().size());
        assertSame(extension, ExtensionManager.getExtensions().get(ExamplePlugin.class.getName()), "not made again on a second open");
        assertEquals(1, OnlineInfoManager.getOnlineInfoManager().getOnlineInfoGroups().size());

        IOnlineInfo info = (IOnlineInfo) OnlineInfoManager.getOnlineInfoManager().getOnlineInfoGroups().get(0).getOnlineinfos().get(0);
        TableModel table = info.getTableModel();
        List<List<Object>> rows = new ArrayList<>();
        for (int row = 0; row < table.getRowCount(); row++) {
            List<Object> cells = new ArrayList<>();
            for (int column = 0; column < table.getColumnCount(); column++) {
                cells.add(table.getValueAt(row, column));
            }
            rows.add(cells);
        }
        String id = ExamplePlugin.class.getName();
        // The example plugin's row carries its id, name, version and description.
        assertTrue(rows.contains(List.of(id, "Sphere volume", "1.0", "1.0", id, "[TMRHE_VIEWER_MPR]", "Volume of the sphere whose diameter is the drawn line")), rows.toString());

        Session.close();
        assertTrue(TmPluginManagerImpl.getInstance().getAllPlugin().isEmpty());
        assertTrue(ExtensionManager.getExtensions().isEmpty());
        assertTrue(OnlineInfoManager.getOnlineInfoManager().getOnlineInfoGroups().isEmpty());
    }

    @Test
    void viewerExtensionGivesAnActionOnlyToMprWindowsForImageInteractivePlugins() throws Exception {
        Session.open();
        ExamplePlugin plugin = Session.plugin(ExamplePlugin.class);
        TmPluginExtension.TmPluginViewerExtension extension = Session.extension(plugin);
        MprImageWindow window = ExampleHost.createWindow("CT", true);

        Action action = extension.getAction(window);
        assertSame(plugin.getActionIcon(), action.getIcon());
        // A plain JFrame is not an MPR window, so it gets no action.
        assertNull(extension.getAction(new JFrame()));
        ViewerMenuExtension.ActionMenuItem item = extension.getMenuActions().get(0);
        assertEquals("Plugins\\Sphere volume", item.getMenuPath());
        assertEquals(plugin.getPluginId(), item.getActionId());

        ExamplePlugin noImageInput = new ExamplePlugin();
        // Index 0 is the LINE input, added first in the constructor. Without it, even an MPR
        // window gets no action.
        noImageInput.getPluginInfo().getInputParameterList().remove(0);
        // A new extension is built over the altered plugin, because the session's extension holds
        // the unaltered one.
        assertNull(new TmPluginExtension().new TmPluginViewerExtension(noImageInput).getAction(window));
        window.dispose();
    }
}
