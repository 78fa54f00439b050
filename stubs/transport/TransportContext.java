/* Stand-in for the event transport's destination (outside code, not available here). */
package transport;

import event.EventPriority;

/**
 * Stand-in for the event transport's destination: backend, extras and priority.
 */
public final class TransportContext {
    public final String backendName;
    public final byte[] extras;
    public final EventPriority priority;

    /**
     * No null checks; the transport's builder requires a backend and a priority.
     */
    public TransportContext(String backendName, byte[] extras, EventPriority priority) {
        this.backendName = backendName;
        this.extras = extras;
        this.priority = priority;
    }
}
