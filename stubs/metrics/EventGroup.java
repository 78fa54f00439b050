/* Stand-in for the event transport's dropped-events group of one log source (outside code, not available here). */
package metrics;

import java.util.List;

/**
 * Stand-in for the event transport's dropped-events group of one log source.
 */
public final class EventGroup {
    public final String logSource;
    public final List records;

    public EventGroup(String logSource, List records) {
        this.logSource = logSource;
        this.records = records;
    }
}
