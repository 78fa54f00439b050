package app.support;

import ads.BannerAdProvider;

import android.os.SystemClock;

/**
 * A class that takes some value provider and only refreshes its value after a certain amount of
 * time has passed.
 */
public final class ExpiringValue implements ValueProvider {
    public final ValueProvider source;
    public final long ttl;

    public Object value;
    /**
     * Starting at the minimum value makes the first refresh always load.
     */
    public long lastUpdated = Long.MIN_VALUE;

    public ExpiringValue(long ttl, BannerAdProvider provider) {
        this.ttl = ttl;
        this.source = provider;
    }

    public synchronized void refresh() {
        long now = SystemClock.elapsedRealtime();
        // Reloads only after ttl has passed, for example ttl 4 h and last update at 1 h means the
        // next reload is after 5 h.
        if (lastUpdated < now - ttl) {
            lastUpdated = now;
            value = ((BannerAdProvider) source).compute();
        }
    }

    @Override // app.support.ValueProvider
    public synchronized Object get() {
        refresh();
        return value;
    }
}
