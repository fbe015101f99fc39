/* Stand-in of the host viewer: the client session and its event producer. */
package lorratec.net;

import lorratec.util.event.EventProducer;

public final class ClientSessionManager {

    private static final EventProducer EVENT_PRODUCER = new EventProducer();

    private ClientSessionManager() {
    }

    public static EventProducer getEventProducer() {
        return EVENT_PRODUCER;
    }
}
