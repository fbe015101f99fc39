/* Stand-in of the host viewer: keeps the registered online-info groups, each once. */
package lorratec.generic.onlineinfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class OnlineInfoManager {

    private static final OnlineInfoManager INSTANCE = new OnlineInfoManager();

    private final CopyOnWriteArrayList<IOnlineInfoGroup> groups = new CopyOnWriteArrayList<>();

    private OnlineInfoManager() {
    }

    public static OnlineInfoManager getOnlineInfoManager() {
        return INSTANCE;
    }

    public void registerOnlineInfoGroup(IOnlineInfoGroup group) {
        groups.addIfAbsent(group);
    }

    public void unregisterOnlineInfoGroup(IOnlineInfoGroup group) {
        groups.remove(group);
    }

    public List<IOnlineInfoGroup> getOnlineInfoGroups() {
        return groups;
    }
}
