/* Stand-in of the host viewer: one online info, shown as a table. */
package lorratec.generic.onlineinfo;

import javax.swing.table.TableModel;

public interface IOnlineInfo {

    String getName();

    TableModel getTableModel();

    int[] getColumnWidth();
}
