/* Stand-in for the event transport's dropped-events count for one reason (outside code, not available here). */
package metrics;

/**
 * Stand-in for the event transport's dropped-events count for one reason.
 */
public final class DroppedEventRecord {
    public final long count;
    public final DropReason reason;

    public DroppedEventRecord(long count, DropReason reason) {
        this.count = count;
        this.reason = reason;
    }
}
