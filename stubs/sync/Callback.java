/* Stand-in for the event transport's critical section (outside code, not available here). */
package sync;

/**
 * Stand-in for the event transport's critical section: work run under the store's guard.
 */
public interface Callback {
    Object handle();
}
