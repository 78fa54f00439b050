/* Stand-in for the event transport's stored event (outside code, not available here). */
package persistence;

import transport.EventInternal;
import transport.TransportContext;

/**
 * Stand-in for the event transport's stored event: row id, context and event.
 */
public final class PersistedEvent {
    public final long id;
    public final TransportContext transportContext;
    public final EventInternal event;

    public PersistedEvent(long id, TransportContext transportContext, EventInternal event) {
        this.id = id;
        this.transportContext = transportContext;
        this.event = event;
    }
}
