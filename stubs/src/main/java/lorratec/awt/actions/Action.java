/* Stand-in of the host viewer: a Swing action with an icon. */
package lorratec.awt.actions;

import javax.swing.AbstractAction;
import javax.swing.Icon;

public abstract class Action extends AbstractAction {
    private static final long serialVersionUID = 1L;

    protected Action(String name) {
        super(name);
    }

    public void setIcon(Icon icon) {
        putValue(SMALL_ICON, icon);
    }

    public Icon getIcon() {
        return (Icon) getValue(SMALL_ICON);
    }
}
