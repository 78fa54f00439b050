/* Stand-in for a missing part of the ad library merged into this app (banners), written from its callers: the
 * banner view's helper: the layout that shows the ad and the request state, whose controller gets the layout's
 * events. */
package banner;

import android.content.Context;

import ads.AdOptionsBuilder;
import mediation.AdRequestState;

public final class BannerHost {
    public final BannerLayout layout;
    public final AdRequestState state;

    public BannerHost(BannerLayout layout) {
        this.layout = layout;
        this.state = new AdRequestState(this, new AdOptionsBuilder());
    }

    public final Context getContext() {
        return layout.getContext();
    }

    /** In a layout editor's preview: no request is sent. */
    public final boolean isPreview() {
        return layout.isInEditMode();
    }

    public final boolean isVisible() {
        return layout.isShown();
    }

    public final boolean isReady() {
        return layout.isAttachedToWindow();
    }
}
