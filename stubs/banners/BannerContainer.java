/* Stand-in for a missing part of the ad library merged into this app (mediation, banners), written from its callers:
 * a loaded banner adapter of another network and its entry of the mediation config. */
package banners;

import com.appbrain.mediation.AppBrainBannerAdapter;

import app.proto.AdapterConfig;

public final class BannerContainer {
    public Object adapter;
    public final Object adInfo;
    public boolean started;

    public BannerContainer(AppBrainBannerAdapter adapter, AdapterConfig adInfo) {
        this.adapter = adapter;
        this.adInfo = adInfo;
    }

    public final void start() {
        started = true;
    }

    public final void destroy() {
        started = false;
        adapter = null;
    }
}
