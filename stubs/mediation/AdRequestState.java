/* Stand-in for a missing part of the ad library merged into this app (banners), written from its callers: what a
 * banner view asks for (its options) and the controller that now serves it. */
package mediation;

import ads.AdOptionsBuilder;
import ads.LifecycleListener;
import banner.BannerHost;

public final class AdRequestState {
    public final BannerHost host;
    public final AdOptionsBuilder options;
    public LifecycleListener controller;

    public AdRequestState(BannerHost host, AdOptionsBuilder options) {
        this.host = host;
        this.options = options;
    }
}
