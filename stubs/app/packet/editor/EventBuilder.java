/* Stand-in for the event transport's event builder (outside code, not available here). */
package app.packet.editor;

import transport.EventEncoding;
import transport.EventInternal;

import java.util.Map;

/**
 * Stand-in for the event transport's event builder: the transport name, the payload and the
 * metadata map are required.
 */
public final class EventBuilder {
    public final int kind;
    public Map metadata;
    public long eventMillis;
    public long uptimeMillis;
    public Integer code;
    private String transportName;
    private EventEncoding payload;

    public EventBuilder(int kind) {
        this.kind = kind;
    }

    public EventBuilder setTransportName(String name) {
        if (name == null) {
            throw new NullPointerException("Null transportName");
        }
        this.transportName = name;
        return this;
    }

    public EventBuilder setEncodedPayload(EventEncoding payload) {
        if (payload == null) {
            throw new NullPointerException("Null encodedPayload");
        }
        this.payload = payload;
        return this;
    }

    /**
     * eventMillis and uptimeMillis default to 0 and are never reported missing here, unlike the
     * transport's AutoValue builder, which requires both to be set.
     */
    public EventInternal build() {
        String missing = "";
        if (transportName == null) {
            missing += " transportName";
        }
        if (payload == null) {
            missing += " encodedPayload";
        }
        if (metadata == null) {
            missing += " metadata";
        }
        if (!missing.isEmpty()) {
            throw new IllegalStateException("Missing required properties:" + missing);
        }
        return new EventInternal(transportName, eventMillis, uptimeMillis, payload, code, metadata);
    }
}
