/* Stand-in for a missing part of the ad library merged into this app (mediation), written from its callers: fetches the mediation
 * config of a request and tries its adapters in weighted random order until one loads. */
package app.mediation;

import admanager.AdRequestData;
import api.AdCallback;
import api.AdErrorCode;
import app.proto.AdapterConfig;
import app.proto.MediationConfig;
import com.google.protobuf.ByteString;

import java.util.ArrayList;

public final class Mediator implements ConfigCallback {
    public final MediatedInterstitial owner;
    public final WeightedPicker picker = new WeightedPicker();
    public final ArrayList<MediationEntry> entries = new ArrayList<>();
    public MediationEntry loadedEntry;
    public boolean finished;

    public Mediator(MediatedInterstitial owner) {
        this.owner = owner;
    }

    public final void start(AdRequestData request) {
        ConfigCache cache;
        synchronized (ConfigCache.class) {
            if (ConfigCache.instance == null) {
                ConfigCache.instance = new ConfigCache();
            }
            cache = ConfigCache.instance;
        }
        cache.fetch(request, 1, this);
    }

    @Override
    public final void onConfig(MediationConfig config) {
        picker.loadWeights(config);
        AdCallback listener = owner.listener;
        for (AdapterConfig item; (item = picker.pick()) != null; ) {
            MediationEntry entry = new MediationEntry(this, item);
            entries.add(entry);
            EventStore.getInstance().setAdapterClass(owner.adId, item.className);
            if (entry.load()) {
                loadedEntry = entry;
                EventStore.getInstance().markLoaded(owner.adId, ByteString.EMPTY);
                listener.onLoaded();
                return;
            }
            EventStore.getInstance().setResponse(owner.adId, ByteString.EMPTY, app.mediation.AdErrorCode.ADAPTER_NOT_FOUND);
        }
        EventStore.getInstance().markFailed(owner.adId);
        listener.onLoadFailed(AdErrorCode.NO_FILL);
    }
}
