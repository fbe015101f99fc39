/* Stand-in of the host viewer: builds the popup menu of an online info table. */
package lorratec.generic.onlineinfo;

import java.awt.Frame;

import javax.swing.JPopupMenu;
import javax.swing.table.TableModel;

public interface IOnlineInfoPopupListener {

    JPopupMenu buildPopup(TableModel tableModel, int[] rows, int column, Frame dialog);
}
