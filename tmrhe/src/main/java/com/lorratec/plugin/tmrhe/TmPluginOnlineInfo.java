/*
 * Shows the plugins currently loaded by the plugin manager as a read-only table in the online info
 * view. A single object acts as the group, as its only entry and as the popup listener. The table
 * is built afresh on each request.
 */
package com.lorratec.plugin.tmrhe;

import com.lorratec.plugin.TmPlugin;
import com.lorratec.plugin.TmPluginInfo;
import com.lorratec.plugin.impl.TmPluginManagerImpl;

import java.awt.Frame;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import javax.swing.JPopupMenu;
import javax.swing.table.TableModel;

import lorratec.awt.DefaultReadOnlyTableModel;
import lorratec.generic.onlineinfo.IOnlineInfo;
import lorratec.generic.onlineinfo.IOnlineInfoGroup;
import lorratec.generic.onlineinfo.IOnlineInfoPopupListener;

/**
 * One object serves as both the online-info group and its only entry, listed under the "Lorratec"
 * path.
 */
class TmPluginOnlineInfo implements IOnlineInfoGroup, IOnlineInfo, IOnlineInfoPopupListener {

    @Override
    public Vector getOnlineinfos() {
        Vector result = new Vector();
        // The group holds exactly this object.
        result.addElement(this);
        return result;
    }

    @Override
    public Vector getPath() {
        Vector result = new Vector();
        result.addElement("Lorratec");
        return result;
    }

    @Override
    public String getName() {
        return "TmPlugins";
    }

    @Override
    public TableModel getTableModel() {
        // Seven column headers and no starting rows; one row is added per plugin below.
        DefaultReadOnlyTableModel model = new DefaultReadOnlyTableModel(
            new String[]{
                    "ID", "Name", "Version", "API", "Class", "Type", "Description"
            },
            0
        );

        // Read at call time, so after a disconnect the table follows whatever the manager still
        // holds. An empty list gives only the headers.
        List<TmPlugin> allPlugin = TmPluginManagerImpl.getInstance().getAllPlugin();
        for (TmPlugin plugin : allPlugin) {
            TmPluginInfo pluginInfo = plugin.getPluginInfo();
            model.addRow(new String[]{
                    plugin.getPluginId(),
                    plugin.getName(Locale.getDefault()),
                    plugin.getVersion(),
                    pluginInfo.getPluginApiVersion(),
                    pluginInfo.getClassName(),
                    Arrays.toString(pluginInfo.getPluginTypes()),
                    plugin.getDescription(Locale.getDefault())
            });
        }
        return model;
    }

    @Override
    public int[] getColumnWidth() {
        // One width per header, in the same order: ID, Name, Version, API, Class, Type,
        // Description.
        return new int[]{
                100, 100, 10, 10, 100, 100, 200
        };
    }

    @Override
    public JPopupMenu buildPopup(TableModel tableModel, int[] rows, int column, Frame dialog) {
        // The table has no context menu.
        return null;
    }
}
