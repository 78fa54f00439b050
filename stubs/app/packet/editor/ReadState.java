/* Stand-in for the event transport's client-metrics builder state (outside code, not available here). */
package app.packet.editor;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the event transport's client-metrics builder state: dropped-event groups, time
 * window, storage metrics and app namespace, filled in by the store's metrics step.
 */
public final class ReadState {
    public List groups = new ArrayList();
    public Object window;
    public Object storage;
    public Object namespace;
}
