/* Stand-in for the event transport's uploader (outside code, not available here). */
package uploads;

/**
 * Stand-in for the event transport's uploader: the event store and the store of its metrics.
 */
public final class EventStoreHolder {
    public final Object eventStore;
    public final Object metricsStore;

    public EventStoreHolder(Object eventStore, Object metricsStore) {
        this.eventStore = eventStore;
        this.metricsStore = metricsStore;
    }
}
