/* Stand-in for the event transport's metrics time window (start and end in ms) (outside code, not available here). */
package metrics;

/**
 * Stand-in for the event transport's metrics time window (start and end in ms).
 */
public final class ClientMetrics {
    public final long startMs;
    public final long endMs;

    public ClientMetrics(long startMs, long endMs) {
        this.startMs = startMs;
        this.endMs = endMs;
    }
}
