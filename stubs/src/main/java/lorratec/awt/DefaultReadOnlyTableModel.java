/* Stand-in of the host viewer: a table model whose cells can't be edited. */
package lorratec.awt;

import javax.swing.table.DefaultTableModel;

public class DefaultReadOnlyTableModel extends DefaultTableModel {
    private static final long serialVersionUID = 1L;

    public DefaultReadOnlyTableModel(Object[] columnNames, int rowCount) {
        super(columnNames, rowCount);
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return false;
    }
}
