/*
 * Keeps one mediated banner for a host view and ties it to lifecycle callbacks. ensureBanner
 * lazily creates a MediationBanner, starts an EventStore event for it and asks the shared
 * ConfigCache to fetch its configuration. destroyBanner tears the banner down and empties the
 * content layout. onPause, onClose and onStop all go through ensureBanner, so a banner exists only
 * while contentView reports ready. onSizeChanged measures the content layout and falls back to the
 * last non-zero size.
 */
package ads;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.appbrain.mediation.AppBrainBannerAdapter;

import banners.BannerContainer;
import app.menu.popup.MediationAdapter;
import mediation.BannerCallback;
import app.mediation.ConfigCache;
import app.mediation.EventStore;
import mediation.MediationBanner;
import app.proto.AdapterConfig;
import admanager.AdRequestData;
import banner.BannerHost;
import banner.BannerLayout;

public final class AdBannerHolder implements LifecycleListener {
    public final BannerHost containerView;
    public final BannerHost contentView;
    /**
     * Null until ensureBanner builds a banner, and null again after destroyBanner. A non-null
     * value stops ensureBanner from creating a second one.
     */
    public MediationBanner banner;
    public final AdOptions adConfig;
    public final MediationAdapter adapter = new MediationAdapter(this, 28);
    /**
     * Last measured size of the content layout. onSizeChanged reuses it when a fresh measure pass
     * comes back as zero.
     */
    public int measuredHeight;
    public int measuredWidth;

    public AdBannerHolder(BannerHost contentContainer, AdOptions aOptions, BannerHost b) {
        this.contentView = contentContainer;
        this.adConfig = aOptions;
        this.containerView = b;
    }

    @Override
    public final void onStart() {
        MediationBanner mediationBanner = this.banner;
        if (mediationBanner != null) {
            BannerContainer bannerContainer = mediationBanner.container;
            if (bannerContainer != null) {
                bannerContainer.start();
            }
        }
    }

    @Override
    public final void onStop() {
        // ensureBanner returns true only when it has just created a banner, and then visibility is
        // left alone. Otherwise the view is hidden when there is no banner, shown when the banner
        // has a container, and left unchanged while the container is still null.
        if (!ensureBanner()) {
            MediationBanner mediationBanner = this.banner;
            if (mediationBanner == null) {
                this.adConfig.setVisible(false);
                return;
            }
            if (mediationBanner.container != null) {
                this.adConfig.setVisible(true);
            }
        }
    }

    @Override
    public final void onPause() {
        ensureBanner();
        MediationBanner mediationBanner = this.banner;
        if (mediationBanner != null) {
            BannerContainer bannerContainer = mediationBanner.container;
            if (bannerContainer != null) {
                try {
                    ((AppBrainBannerAdapter) bannerContainer.adapter).onResume();
                } catch (Throwable th) {
                    Log.println(4, "AppBrain", "Error resuming banner: " + (AdapterConfig) bannerContainer.adInfo + ", " + th);
                }
            }
        }
    }

    @Override
    public final void onSizeChanged(int i, int i2) {
        BannerLayout bannerLayout = this.contentView.layout;
        BannerLayout.measure(bannerLayout, i, i2);
        // A dimension counts as collapsed when the new pass gives 0 but an earlier pass gave a
        // positive value. Example: measuredWidth 320 and a new width 0 trigger a second measure
        // with an EXACTLY 320 width spec, while the height spec stays as given.
        boolean z = bannerLayout.getMeasuredWidth() == 0 && this.measuredWidth > 0;
        boolean z2 = bannerLayout.getMeasuredHeight() == 0 && this.measuredHeight > 0;
        if (z || z2) {
            BannerLayout.measure(bannerLayout, z ? View.MeasureSpec.makeMeasureSpec(this.measuredWidth, View.MeasureSpec.EXACTLY) : i, z2 ? View.MeasureSpec.makeMeasureSpec(this.measuredHeight, View.MeasureSpec.EXACTLY) : i2);
        }
        // Whatever the final pass produced is stored, even 0. A zero kept here turns off the
        // fallback for that dimension on the next call.
        this.measuredWidth = bannerLayout.getMeasuredWidth();
        this.measuredHeight = bannerLayout.getMeasuredHeight();
    }

    @Override
    public final void onClose() {
        ensureBanner();
    }

    public final boolean ensureBanner() {
        // A host that is not ready loses any existing banner, so a fresh banner is built once it
        // becomes ready again.
        if (!this.contentView.isReady()) {
            destroyBanner();
            return false;
        } else if (this.banner != null || this.contentView.layout.released) {
            return false;
        } else {
            Context context = this.contentView.getContext();
            AdRequestData adId = this.adConfig.adId;
            MediationAdapter mediationAdapter = this.adapter;
            // The value returned by EventStore.startEvent, with type 2, is handed to the banner.
            // destroyBanner later passes the banner's eventId to markCompleted.
            MediationBanner mediationBanner = new MediationBanner(context, adId, EventStore.getInstance().startEvent(adId, 2), mediationAdapter);
            if (ConfigCache.instance == null) {
                ConfigCache.instance = new ConfigCache();
            }
            ConfigCache configCache = ConfigCache.instance;
            BannerCallback bannerCallback = new BannerCallback(mediationBanner, 0);
            // The fetch result goes to a BannerCallback that wraps this banner. Storing the banner
            // before returning true makes the next ensureBanner call return false.
            configCache.fetch(mediationBanner.adId, 2, bannerCallback);
            this.banner = mediationBanner;
            return true;
        }
    }

    public final void destroyBanner() {
        MediationBanner mediationBanner = this.banner;
        if (mediationBanner != null) {
            BannerContainer bannerContainer = mediationBanner.container;
            if (bannerContainer != null) {
                // Only a banner that received a container has its event marked completed in
                // EventStore.
                bannerContainer.destroy();
                EventStore.getInstance().markCompleted(mediationBanner.eventId);
            }
            mediationBanner.destroy();
            // The banner is flagged as destroyed after its own destroy call. The holder then drops
            // its reference and removes the layout's child views.
            mediationBanner.destroyed = true;
            this.banner = null;
            this.contentView.layout.removeAllViews();
        }
    }
}
