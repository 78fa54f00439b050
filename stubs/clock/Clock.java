/* Stand-in for the event transport's clocks (outside code, not available here). */
package clock;

import android.os.SystemClock;

/**
 * Stand-in for the event transport's clocks: kind 1 is the uptime clock, any other kind wall time.
 */
public final class Clock {
    public final int kind;

    public Clock(int kind) {
        this.kind = kind;
    }

    public long getTime() {
        return kind == 1 ? SystemClock.elapsedRealtime() : System.currentTimeMillis();
    }
}
