/* Stand-in for the event transport's client metrics report (outside code, not available here). */
package metrics;

import java.util.List;

/**
 * Stand-in for the event transport's client metrics report.
 */
public final class MetricsSnapshot {
    public final ClientMetrics window;
    public final List groups;
    public final EventCount globalMetrics;
    public final String appNamespace;

    public MetricsSnapshot(ClientMetrics window, List groups, EventCount globalMetrics, String appNamespace) {
        this.window = window;
        this.groups = groups;
        this.globalMetrics = globalMetrics;
        this.appNamespace = appNamespace;
    }
}
