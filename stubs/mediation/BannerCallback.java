/* Stand-in for a missing part of the ad library merged into this app (mediation, banners), written from its callers:
 * hands a fetched mediation config to its banner (kind 0). */
package mediation;

import app.mediation.ConfigCallback;
import app.proto.MediationConfig;

public final class BannerCallback implements ConfigCallback {
    public final MediationBanner banner;
    public final int kind;

    public BannerCallback(MediationBanner banner, int kind) {
        this.banner = banner;
        this.kind = kind;
    }

    @Override
    public void onConfig(MediationConfig config) {
        banner.onConfig(config);
    }
}
