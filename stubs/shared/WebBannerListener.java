/* Stand-in for a missing part of the ad library merged into this app (banners), written from its callers: what the
 * page of a web banner tells through its bridge: ready shows the banner, a click is told to the banner's listener,
 * close hides the banner. */
package shared;

import android.content.Context;

import ads.AdLifecycleListener;
import ads.AdOptions;

public final class WebBannerListener implements AdLifecycleListener {
    public final Context context;
    public final AdOptions options;

    public WebBannerListener(Context context, AdOptions options) {
        this.context = context;
        this.options = options;
    }

    @Override
    public void onReady() {
        options.setVisible(true);
    }

    @Override
    public void onError() {
        options.notifyClick();
    }

    @Override
    public void onShow() {
        options.setVisible(false);
    }
}
