/* Stand-in of the host viewer: an extension that gives viewers an action. */
package lorratec.extention;

import java.io.File;

import javax.swing.JFrame;

import lorratec.awt.actions.Action;

public abstract class AbstractButtonExtension extends BasicExtension {

    protected abstract File getConfigFile();

    public abstract Action getAction(JFrame owner);

    protected abstract String getActionId();

    protected abstract String getActionName();

    protected abstract String getMenu();

    protected abstract boolean onButtonPressed(JFrame owner);

    public abstract boolean isValid();
}
