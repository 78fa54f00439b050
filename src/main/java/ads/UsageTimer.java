/*
 * Accumulates active usage time and reports usage milestones. updateActiveTime adds the time since
 * lastTick to an in-memory total and to a total persisted in SDK preferences. It reports active_5m
 * and active_1h when the persisted total first crosses 5 minutes or 1 hour, then writes the new
 * total on a pool thread.
 */
package ads;

import java.util.HashSet;

import ads.SdkInitializer;
import sdk.Reporter;
import shared.CallbackList;
import app.support.AppBrainPrefs;
import app.support.BackgroundTask;
import app.support.PrefsStore;
import concurrent.SerialExecutor;

public final class UsageTimer {
    public final HashSet listeners = new HashSet();
    public final CallbackList callbacks = new CallbackList();
    public final SerialExecutor executor = new SerialExecutor();
    public long sessionTime;
    public long totalTime;
    public volatile boolean running;
    /**
     * -1 means the total has not yet been read from preferences. The field is volatile because the
     * pool thread that persists it reads it.
     */
    public volatile long storedTotal = -1;
    /**
     * updateActiveTime measures from this value, so it must hold the previous tick before the
     * first call.
     */
    public long lastTick = -1;
    public long lastReported = -1;

    public static void reportActiveThreshold(long totalTime, long crossed, long threshold, final String event) {
        Reporter reporter;
        // Reports only on the call whose addition crosses the threshold. Against 300000, totals
        // moving from 290000 to 310000 fire once, while a later move from 310000 to 330000 fires
        // nothing.
        if (totalTime >= threshold) {
            return;
        }
        if (crossed >= threshold) {
            // With the SDK enabled, a shared ActiveReporter is created lazily under its class
            // lock. Otherwise a new BannerAdProvider(2) sends the report.
            if (SdkInitializer.isEnabled()) {
                synchronized (ActiveReporter.class) {
                    if (ActiveReporter.instance == null) {
                        ActiveReporter.instance = new ActiveReporter(0);
                    }
                    reporter = ActiveReporter.instance;
                }
            } else {
                reporter = new BannerAdProvider(2);
            }
            reporter.report(event);
        }
    }

    public final boolean hasListeners() {
        return !this.listeners.isEmpty();
    }

    public final void updateActiveTime(long now) {
        final long delta = now - this.lastTick;
        long previousTotal = this.totalTime;
        this.totalTime = previousTotal + delta;
        if (this.storedTotal < 0) {
            AdPrefs prefs = AdPrefsHolder.prefs;
            this.storedTotal = AppBrainPrefs.instance.getSdkPrefs().getLong("sest_totta", 0L);
        }
        long total = this.storedTotal;
        long crossed = total + delta;
        this.storedTotal = crossed;
        reportActiveThreshold(total, crossed, 300000L, "active_5m");
        reportActiveThreshold(total, crossed, 3600000L, "active_1h");
        // The write runs later on a pool thread and stores whatever storedTotal holds at that
        // moment, which may already include a later update.
        BackgroundTask.executeOnPool(new Runnable() {
            @Override
            public final void run() {
                AdPrefs prefs = AdPrefsHolder.prefs;
                PrefsStore sdkPrefs = AppBrainPrefs.instance.getSdkPrefs();
                long stored = UsageTimer.this.storedTotal;
                sdkPrefs.putLong("sest_totta", stored);
                AppBrainPrefs.instance.forceWrite();
            }
        });
        this.lastTick = now;
    }
}
