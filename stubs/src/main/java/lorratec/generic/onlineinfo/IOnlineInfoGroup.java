/* Stand-in of the host viewer: a group of online infos under a path. */
package lorratec.generic.onlineinfo;

import java.util.Vector;

public interface IOnlineInfoGroup {

    Vector getOnlineinfos();

    Vector getPath();
}
