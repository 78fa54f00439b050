/* Stand-in for the event transport's object encoder (outside code, not available here). */
package encoder;

import json.JsonEncoderContext;

import java.io.IOException;

/**
 * Stand-in for the event transport's object encoder.
 */
public interface Serializer {
    void encode(Object value, JsonEncoderContext context) throws IOException;
}
