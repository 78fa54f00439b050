/* Stand-in for the protobuf-lite message runtime (outside code): bytes that do not parse as the message. */
package protolite;

import java.io.IOException;

public class ProtoParseException extends IOException {
    public ProtoParseException(String message) {
        super(message);
    }
}
