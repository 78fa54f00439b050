/* Stand-in for the event transport's encoded payload (outside code, not available here). */
package transport;

import encoding.Encoding;

/**
 * Stand-in for the event transport's encoded payload.
 */
public final class EventEncoding {
    public final Encoding encoding;
    public final byte[] bytes;

    public EventEncoding(Encoding encoding, byte[] bytes) {
        if (encoding == null || bytes == null) {
            throw new NullPointerException("encoding and bytes are required");
        }
        this.encoding = encoding;
        this.bytes = bytes;
    }
}
