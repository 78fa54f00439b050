/*
 * Chooses and shows interstitials for configured events and rate-limits pings. loadEvents reads
 * the stored event list from preferences and adjusts comeback events according to a config value.
 * showInterstitial walks that list, offers the first matching event's interstitial and records the
 * time on success. Both instance methods share lastShownTime. The two static instances keep
 * separate clocks, so throttling one never delays the other.
 */
package ads;

import android.app.Activity;
import android.os.SystemClock;
import android.util.Base64;

import java.util.ArrayList;
import java.util.Iterator;

import com.google.android.gms.internal.play_billing.l1_2;
import app.logging.Logger;
import messages.AdSize;
import messages.EventList;
import messages.EventMessage;
import messages.EventMessageBuilder;
import messages.OfferConfig;
import messages.TimerConfig;
import messages.TimerConfigBuilder;
import com.google.protobuf.InvalidProtocolBufferException;
import protolite.ProtoMessage;
import admanager.ActionBuilder;
import sdk.PresentationStyle;
import shared.ConfigTables;
import app.support.AppBrainPrefs;

public final class InterstitialManager {
    public static final InterstitialManager throttled = new InterstitialManager();
    public static final InterstitialManager throttledEvents = new InterstitialManager();
    /**
     * Long.MIN_VALUE lets the first call pass both time checks. Afterwards the field holds the
     * elapsedRealtime of the last logEvent pass or of the last shown interstitial.
     */
    public long lastShownTime = Long.MIN_VALUE;

    public static ArrayList loadEvents() {
        ArrayList toShow = new ArrayList();
        AdPrefs prefs = AdPrefsHolder.prefs;
        // The stored list is Base64 decoded with flag 8, which is URL_SAFE. A corrupt or
        // unparsable value leaves the list empty instead of throwing.
        String prefsEvents = AdPrefs.getString("actintevts", null);
        if (prefsEvents != null) {
            try {
                toShow.addAll(((EventList) ProtoMessage.parseFrom(EventList.DEFAULT_INSTANCE, Base64.decode(prefsEvents, 8))).d);
            } catch (InvalidProtocolBufferException | IllegalArgumentException e) {
            }
        }
        AdPrefs prefs2 = AdPrefsHolder.prefs;
        // The stored usrcmbtr_conf index is looked up in ConfigTables table 3. Mode 1 returns the
        // list untouched and mode 2 removes kind 1 events. Mode 3 adds a built-in
        // event_user_comeback event when no kind 1 event is present. Any other mode is logged and
        // the list is returned as is.
        int comebackConfig = ConfigTables.getTable(3)[AppBrainPrefs.instance.getSdkPrefs().getInt("usrcmbtr_conf", 0)];
        if (comebackConfig == 1) {
            return toShow;
        }
        if (comebackConfig != 2) {
            if (comebackConfig != 3) {
                Logger.log("Unhandled config: ".concat(l1_2.E(comebackConfig)));
                return toShow;
            }
            boolean hasCombo = false;
            Iterator it = toShow.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                } else if (((EventMessage) it.next()).getKind() == 1) {
                    hasCombo = true;
                    break;
                }
            }
            if (hasCombo) {
                return toShow;
            }

            EventMessageBuilder s = (EventMessageBuilder) EventMessage.DEFAULT_INSTANCE.createBuilder();
            TimerConfigBuilder r = (TimerConfigBuilder) TimerConfig.DEFAULT_INSTANCE.createBuilder();
            r.copyOnWrite();
            TimerConfig tc = (TimerConfig) r.instance;
            tc.d |= 1;
            // The built event carries a 300000 ms timer as its payload, which sets payload case 2.
            // That is not case 7, so ActivityFilter reads default details for this event.
            tc.e = 300000L;
            s.copyOnWrite();
            EventMessage em = (EventMessage) s.instance;
            em.f = r.build();
            em.e = 2;
            s.copyOnWrite();
            EventMessage em2 = (EventMessage) s.instance;
            em2.d |= 1;
            em2.g = 1;
            s.copyOnWrite();
            EventMessage em3 = (EventMessage) s.instance;
            em3.d |= 16;
            em3.k = "event_user_comeback";
            s.copyOnWrite();
            EventMessage em4 = (EventMessage) s.instance;
            em4.d |= 8;
            // Bit 8 with j = 1.0 gives this event its own skip rate, which showInterstitial uses
            // instead of the iskip preference.
            em4.j = 1.0d;

            toShow.add((EventMessage) s.build());
            return toShow;
        } else {
            Iterator it = toShow.iterator();
            while (it.hasNext()) {
                if (((EventMessage) it.next()).getKind() == 1) {
                    it.remove();
                }
            }
            return toShow;
        }
    }

    public synchronized void logEvent(final String type, String samplingKey) {
        PingRequestTask request;
        long now = SystemClock.elapsedRealtime();
        // At most one ping per 30 seconds per instance. A call inside the window is dropped, not
        // delayed.
        if (this.lastShownTime >= now - 30000) {
            return;
        }
        // The window starts before sampling, so a call that is not sampled still blocks further
        // calls for 30 seconds.
        this.lastShownTime = now;
        AdPrefs prefs = AdPrefsHolder.prefs;
        // Sampling defaults to 3, and a ping is sent with probability 1/2^sampling. With 3, about
        // one call in 8 sends a ping, and the exponent is passed along with the ping.
        final int sampling = AdPrefs.getInt(samplingKey, 3);
        int i = 1 << sampling;
        if (Math.random() < 1.0d / i) {
            PingManager pm = PingManager.getInstance();
            request = new PingRequestTask(pm, type, sampling);
            pm.executor.execute(request);
        }
    }

    public synchronized void showInterstitial(Activity activity, int type, EventFilter activityFilter) {
        // Calls within 2 seconds of the last shown interstitial are ignored. Unlike in logEvent,
        // the time is updated only when an ad actually shows.
        if (this.lastShownTime > SystemClock.elapsedRealtime() - 2000) {
            return;
        }
        Iterator eventIt = loadEvents().iterator();
        while (eventIt.hasNext()) {
            EventMessage evt = (EventMessage) eventIt.next();
            // Events are tried in list order. Only those of the requested kind that also pass the
            // filter are built and offered.
            boolean isForThisType = evt.getKind() == type && activityFilter.matches(evt);
            if (isForThisType) {
                ActionBuilder actionBuilder = new ActionBuilder();
                actionBuilder.setName(evt.k);
                // Bit 128 enables the presentation field: 1 means fullscreen and 2 means dialog.
                // Any other value leaves the builder's default.
                if ((evt.d & 128) == 128) {
                    int presentation = evt.l;
                    if (presentation == 1) {
                        actionBuilder.style = PresentationStyle.FULLSCREEN;
                    } else if (presentation == 2) {
                        actionBuilder.style = PresentationStyle.DIALOG;
                    }
                }
                OfferConfig offerConfig;
                // Bits 2 and 4 mean the event carries its own load and show configs. Otherwise
                // defaults come from BannerAdProvider.buildOfferConfig, with 0 or 86400 and the
                // intld or intsh preference keys.
                if ((evt.d & 2) == 2) {
                    offerConfig = evt.h;
                    if (offerConfig == null) {
                        offerConfig = OfferConfig.DEFAULT_INSTANCE;
                    }
                } else {
                    offerConfig = BannerAdProvider.buildOfferConfig(0, "intldint", "intldsam");
                }
                OfferConfig showConfig;
                if ((evt.d & 4) == 4) {
                    showConfig = evt.i;
                    if (showConfig == null) {
                        showConfig = OfferConfig.DEFAULT_INSTANCE;
                    }
                } else {
                    showConfig = BannerAdProvider.buildOfferConfig(86400, "intshint", "intshsam");
                }
                boolean skipFlag = (evt.d & 8) == 8;
                double skipRate;
                if (skipFlag) {
                    skipRate = evt.j;
                } else {
                    AdPrefs prefs = AdPrefsHolder.prefs;
                    skipRate = AdPrefs.getDouble("iskip", 0.0d);
                }
                AdSize source;
                // Only kinds that SourceMap maps to 1 or 2 get an AdSize source. Other kinds log a
                // warning and continue with a null source.
                switch (SourceMap.ordinals[ConfigTables.getIndex(evt.getKind())]) {
                    case 1:
                        source = AdSize.USER_COMEBACK_INTERSTITIAL_EVENT;
                        break;
                    case 2:
                        source = AdSize.ACTIVITY_STARTED_INTERSTITIAL_EVENT;
                        break;
                    default:
                        source = null;
                        Logger.warn("Missing OfferWallSource for InterstitialEventType " + l1_2.G(evt.getKind()));
                        break;
                }
                // The interstitial is preloaded with the activity and shown at once. If show
                // returns false, the loop moves on to the next matching event.
                InterstitialBuilder interstitialBuilder = new InterstitialBuilder(new InterstitialOptions(actionBuilder), offerConfig, null, null, false);
                interstitialBuilder.preloadWithContext(activity);
                boolean shown = interstitialBuilder.show(activity, showConfig, skipRate, source);
                if (shown) {
                    this.lastShownTime = SystemClock.elapsedRealtime();
                }
                if (shown) {
                    return;
                }
            }
        }
    }
}
