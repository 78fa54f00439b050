/* Stand-in for the event transport's work scheduler, which plans the upload of a context's events (outside code, not available here). */
package scheduler;

import transport.TransportContext;

/**
 * Stand-in for the event transport's work scheduler, which plans the upload of a context's
 * events.
 */
public interface Scheduler {
    void schedule(TransportContext context, int attempt, boolean force);
}
