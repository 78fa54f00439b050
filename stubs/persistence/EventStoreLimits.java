/* Stand-in for the event transport's store limits (outside code, not available here). */
package persistence;

/**
 * Stand-in for the event transport's store limits: the database size at which events are dropped,
 * and the largest payload kept inline in the events table.
 */
public final class EventStoreLimits {
    public static final EventStoreLimits DEFAULT = new EventStoreLimits(10L * 1024 * 1024, 80 * 1024);

    public final long maxStorageSizeBytes;
    public final int maxBlobSizeBytes;

    public EventStoreLimits(long maxStorageSizeBytes, int maxBlobSizeBytes) {
        this.maxStorageSizeBytes = maxStorageSizeBytes;
        this.maxBlobSizeBytes = maxBlobSizeBytes;
    }
}
