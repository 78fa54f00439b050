// Stand-in for a missing part of the ad library merged into this app, written from its callers.
package androidx.lifecycle;

import android.os.SystemClock;

import java.util.HashMap;

/**
 * Back-off limiter per ad id: each declined load doubles the wait before the next try (starting
 * at the given number of seconds, at most 64 times that), a loaded ad clears it.
 */
public final class r_2 {
    public final long baseMillis;
    public final HashMap<Object, long[]> waits = new HashMap<>();

    public r_2(int baseSeconds) {
        baseMillis = baseSeconds * 1000L;
    }

    /** Records a declined load: {failures, time the next try is allowed}. */
    public synchronized void a(Object id) {
        long[] entry = waits.get(id);
        if (entry == null) {
            entry = new long[2];
            waits.put(id, entry);
        }
        entry[0] = Math.min(entry[0] + 1, 7);
        entry[1] = SystemClock.elapsedRealtime() + (baseMillis << (entry[0] - 1));
    }

    /** Records a loaded ad. */
    public synchronized void b(Object id) {
        waits.remove(id);
    }

    /** Milliseconds until the next try is allowed, 0 if now. */
    public synchronized long c(Object id) {
        long[] entry = waits.get(id);
        return entry == null ? 0 : Math.max(0, entry[1] - SystemClock.elapsedRealtime());
    }
}
