/* Stand-in for the event transport's transport of one named stream (outside code, not available here). */
package send;

import encoding.Encoding;
import transport.TransportContext;
import transport.TransportRuntime;

/**
 * Stand-in for the event transport's transport of one named stream: hands events to the runtime
 * with its context; the transformer is the caller's event converter.
 */
public final class EventTransport {
    public final TransportContext context;
    public final Encoding encoding;
    public final Object transformer;
    public final TransportRuntime runtime;

    public EventTransport(TransportContext context, Encoding encoding, Object transformer, TransportRuntime runtime) {
        this.context = context;
        this.encoding = encoding;
        this.transformer = transformer;
        this.runtime = runtime;
    }
}
