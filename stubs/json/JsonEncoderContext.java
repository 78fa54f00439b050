/* Stand-in for the event transport's JSON encoder context (outside code, not available here). */
package json;

import android.util.JsonWriter;

import encoder.TypeSerializer;

import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Stand-in for the event transport's JSON encoder context: the JSON writer on the output and the
 * encoders that registered serializers use for nested values.
 */
public final class JsonEncoderContext {
    public final JsonWriter writer;
    public final Map objectEncoders;
    public final Map valueEncoders;
    public final TypeSerializer fallbackEncoder;

    public JsonEncoderContext(OutputStream output, Map objectEncoders, Map valueEncoders, TypeSerializer fallbackEncoder) {
        this.writer = new JsonWriter(new OutputStreamWriter(output, StandardCharsets.UTF_8));
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
    }
}
