/* Stand-in of the host viewer: an event of the client session. */
package lorratec.util.event;

public class Event {
}
