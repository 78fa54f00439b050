/* Stand-in for the event transport's priority codes as stored in the database (outside code, not available here). */
package priority;

import event.EventPriority;

/**
 * Stand-in for the event transport's priority codes as stored in the database.
 */
public final class PriorityMapping {
    private PriorityMapping() {
    }

    public static int toInt(EventPriority priority) {
        return priority.ordinal();
    }
}
