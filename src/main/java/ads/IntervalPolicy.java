/*
 * EventFilter that accepts an event once lastShownTime reaches the interval from the event's timer
 * settings. One constructor starts with lastShownTime 0, and mode 3 also stores
 * DropReason.REASON_UNKNOWN; the other stores a banner handle and a time.
 */
package ads;

import app.packet.editor.BannerAdHandle;
import messages.EventMessage;
import messages.TimerConfig;
import metrics.DropReason;

public final class IntervalPolicy implements EventFilter {
    public static IntervalPolicy instance;
    public long lastShownTime;
    public Object refreshInterval;

    public IntervalPolicy(int mode) {
        if (mode != 3) {
            lastShownTime = 0L;
            return;
        }
        lastShownTime = 0L;
        refreshInterval = DropReason.REASON_UNKNOWN;
    }

    // the configured interval counts as at least five seconds
    @Override
    public final boolean matches(EventMessage event) {
        // Example: an interval of 2000 ms with lastShownTime 4000 gives false, because the floor
        // raises the threshold to 5000.
        long interval = event.e == 2 ? ((TimerConfig) event.f).e : TimerConfig.DEFAULT_INSTANCE.e;
        return this.lastShownTime >= Math.max(interval, 5000L);
    }

    public IntervalPolicy(BannerAdHandle handle, long time) {
        refreshInterval = handle;
        lastShownTime = time;
    }
}
