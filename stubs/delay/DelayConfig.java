/* Stand-in for the event transport's scheduler delay configuration (outside code, not available here). */
package delay;

import java.util.Set;

/**
 * Stand-in for the event transport's scheduler delay configuration.
 */
public final class DelayConfig {
    public final Long delta;
    public final Long maxAllowedDelay;
    public final Set flags;

    public DelayConfig(Long delta, Long maxAllowedDelay, Set flags) {
        this.delta = delta;
        this.maxAllowedDelay = maxAllowedDelay;
        this.flags = flags;
    }
}
