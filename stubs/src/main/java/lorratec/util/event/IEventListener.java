/* Stand-in of the host viewer: receives the events of the client session. */
package lorratec.util.event;

public interface IEventListener {

    void eventReceived(Event event);
}
