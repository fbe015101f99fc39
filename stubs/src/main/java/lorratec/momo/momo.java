/* Stand-in of the host viewer: the session open and close events. */
package lorratec.momo;

import lorratec.util.event.Event;

public class momo {

    public static class MomoOpenEvent extends Event {
    }

    public static class MomoCloseEvent extends Event {
    }
}
