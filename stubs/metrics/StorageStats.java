/* Stand-in for the event transport's storage metrics (outside code, not available here). */
package metrics;

/**
 * Stand-in for the event transport's storage metrics: bytes used and the limit.
 */
public final class StorageStats {
    public final long currentCacheSizeBytes;
    public final long maxCacheSizeBytes;

    public StorageStats(long currentCacheSizeBytes, long maxCacheSizeBytes) {
        this.currentCacheSizeBytes = currentCacheSizeBytes;
        this.maxCacheSizeBytes = maxCacheSizeBytes;
    }
}
