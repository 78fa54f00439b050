/* Stand-in for the event transport's event as it is stored (outside code, not available here). */
package transport;

import java.util.Map;

/**
 * Stand-in for the event transport's event as it is stored.
 */
public final class EventInternal {
    public final String transportName;
    public final long eventMillis;
    public final long uptimeMillis;
    public final EventEncoding payload;
    public final Integer code;
    public final Map<String, String> metadata;

    /**
     * No checks here; the transport's builder requires the name, payload, both times and metadata.
     */
    public EventInternal(String transportName, long eventMillis, long uptimeMillis, EventEncoding payload, Integer code,
            Map<String, String> metadata) {
        this.transportName = transportName;
        this.eventMillis = eventMillis;
        this.uptimeMillis = uptimeMillis;
        this.payload = payload;
        this.code = code;
        this.metadata = metadata;
    }
}
