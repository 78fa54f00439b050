/* Stand-in for a missing part of the ad library merged into this app (mediation, banners), written from its callers:
 * one mediated banner: tries the banner adapters of its mediation config in weighted random order; with none that
 * loads it hands the banner back to the library's own banner (its listener's onShow). */
package mediation;

import android.content.Context;

import com.appbrain.mediation.AppBrainBannerAdapter;

import admanager.AdRequestData;
import app.mediation.AdErrorCode;
import app.mediation.EventStore;
import app.mediation.WeightedPicker;
import app.menu.popup.MediationAdapter;
import app.proto.AdapterConfig;
import app.proto.MediationConfig;
import banners.BannerContainer;
import com.google.protobuf.ByteString;

public final class MediationBanner {
    public final Context context;
    public final AdRequestData adId;
    public final String eventId;
    public final MediationAdapter listener;
    public final WeightedPicker picker = new WeightedPicker();
    public BannerContainer container;
    public boolean destroyed;

    public MediationBanner(Context context, AdRequestData adId, String eventId, MediationAdapter listener) {
        this.context = context;
        this.adId = adId;
        this.eventId = eventId;
        this.listener = listener;
    }

    public final void onConfig(MediationConfig config) {
        if (destroyed) {
            return;
        }
        picker.loadWeights(config);
        for (AdapterConfig item; (item = picker.pick()) != null; ) {
            EventStore.getInstance().setAdapterClass(eventId, item.className);
            try {
                Object adapter = Class.forName(item.className).getDeclaredConstructor().newInstance();
                container = new BannerContainer((AppBrainBannerAdapter) adapter, item);
                EventStore.getInstance().markLoaded(eventId, ByteString.EMPTY);
                listener.onReady();
                return;
            } catch (ReflectiveOperationException | RuntimeException | LinkageError e) {
                EventStore.getInstance().setResponse(eventId, ByteString.EMPTY, AdErrorCode.ADAPTER_NOT_FOUND);
            }
        }
        EventStore.getInstance().markFailed(eventId);
        listener.onShow();
    }

    public final void destroy() {
        container = null;
    }
}
