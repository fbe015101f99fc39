/* Stand-in of the host viewer: an extension that adds menu items to viewers. */
package lorratec.extention;

import java.util.List;

public interface ViewerMenuExtension {

    /** A menu path bound to an action id. */
    class ActionMenuItem {
        private final String menuPath;
        private final String actionId;

        public ActionMenuItem(String menuPath, String actionId) {
            this.menuPath = menuPath;
            this.actionId = actionId;
        }

        public String getMenuPath() {
            return menuPath;
        }

        public String getActionId() {
            return actionId;
        }
    }

    List<ActionMenuItem> getMenuActions();
}
