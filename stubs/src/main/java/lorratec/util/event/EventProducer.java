/* Stand-in of the host viewer: keeps listeners and fires events to them. */
package lorratec.util.event;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventProducer {

    private final List<IEventListener> listeners = new CopyOnWriteArrayList<>();

    public void addEventListener(IEventListener listener) {
        listeners.add(listener);
    }

    public void fireEvent(Event event) {
        listeners.forEach(l -> l.eventReceived(event));
    }
}
