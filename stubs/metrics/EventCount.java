/* Stand-in for the event transport's global metrics, which carry the storage metrics (outside code, not available here). */
package metrics;

/**
 * Stand-in for the event transport's global metrics, which carry the storage metrics.
 */
public final class EventCount {
    public final StorageStats storage;

    public EventCount(StorageStats storage) {
        this.storage = storage;
    }
}
