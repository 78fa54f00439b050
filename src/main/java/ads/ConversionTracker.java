/*
 * Keeps two stores: installs awaiting conversion, keyed by package name in store, and finished
 * AppEvent messages in pending. Both builders follow one pattern: make a builder from the default
 * instance, call copyOnWrite, write fields on its instance together with their presence bits, then
 * build. No watch entry is made for an app that is already installed, and storing an entry
 * schedules a refresh.
 */
package ads;

import java.util.ArrayList;
import java.util.List;

import proto.AdSettings;
import proto.AppEvent;
import protolite.MessageBuilder;
import shared.PackageVersion;

/**
 * The conversion tracker: the apps watched for an install after a click in the ad page, and the
 * install events not yet sent.
 */
public final class ConversionTracker {
    public final InstallStore store = new InstallStore(AdSettings.DEFAULT_INSTANCE.getParser());
    public final List<AppEvent> pending = new ArrayList<>();

    /** A new install event: the app, the event type, the click's reference and its timing. */
    public static MessageBuilder newEvent(String packageName, int type, String reference, String timing) {
        MessageBuilder builder = AppEvent.DEFAULT_INSTANCE.createBuilder();
        builder.copyOnWrite();
        AppEvent event = (AppEvent) builder.instance;
        // 0x1e sets bits 1 to 4, matching the four fields written below.
        event.bits |= 0x1e;
        event.packageName = packageName;
        event.type = type;
        event.reference = reference;
        event.timing = timing;
        return builder;
    }

    /** Queues an event for sending; installed tells whether the app is installed now. */
    public final synchronized void track(String packageName, int type, String reference, String timing, boolean installed) {
        MessageBuilder builder = newEvent(packageName, type, reference, timing);
        builder.copyOnWrite();
        AppEvent event = (AppEvent) builder.instance;
        // Bit 5 goes with installed, added on top of the bits set by newEvent.
        event.bits |= 0x20;
        event.installed = installed;
        // The add happens under the tracker's lock; other readers of pending need the same lock to
        // see a consistent list.
        pending.add((AppEvent) builder.build());
    }

    /**
     * Watches an app clicked in an ad for its install (unless it is installed already): the
     * sweep of the conversion job reports it with the click's reference and parameters.
     */
    public final void track(String packageName, String reference, String params) {
        // A non-null version code means the app is installed, so the method returns without making
        // an entry.
        if (new PackageVersion(packageName, 0).getVersionCode() != null) {
            return;
        }
        MessageBuilder builder = AdSettings.DEFAULT_INSTANCE.createBuilder();
        builder.copyOnWrite();
        AdSettings install = (AdSettings) builder.instance;
        // 0xf sets bits 0 to 3, matching state, timestamp, params and reference.
        install.bits |= 0xf;
        install.state = 0;
        install.timestamp = System.currentTimeMillis();
        install.params = params;
        install.reference = reference;
        // A later click on the same package puts a new entry under the same key, with a fresh
        // timestamp.
        store.installs.put(packageName, builder.build());
        AdUtils.scheduleRefresh(0);
    }

    /**
     * Converts both millisecond values to whole seconds, truncating. For example, 1500 and 2999
     * give "time=1&delta=2".
     */
    public static String formatTimeDelta(long currentTime, long delta) {
        // Negative values also truncate toward zero, so -1500 gives -1.
        return "time=" + (currentTime / 1000L) + "&delta=" + (delta / 1000L);
    }
}
