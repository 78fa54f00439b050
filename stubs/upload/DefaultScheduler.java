/* Stand-in for the event transport's default scheduler (outside code, not available here). */
package upload;

/**
 * Stand-in for the event transport's default scheduler: the event store it persists to and the
 * work scheduler it hands each stored event's context to.
 */
public final class DefaultScheduler {
    public final Object eventStore;
    public final Object workScheduler;

    public DefaultScheduler(Object eventStore, Object workScheduler) {
        this.eventStore = eventStore;
        this.workScheduler = workScheduler;
    }
}
