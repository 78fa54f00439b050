/*
 * Lifecycle listener that sizes, loads and shows a banner inside a BannerHost's layout. onStop
 * acts as the load trigger: the first call checks SDK readiness and reports the outcome through a
 * ReportCallback, and later calls log an impression and set the AdOptions visibility.
 * onSizeChanged measures the layout from the size modes and measure specs. It then rebuilds the ad
 * view directly in preview, and otherwise posts layoutRunnable. width, height, viewFactory and
 * currentAd are shared between these paths.
 */
package ads;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.activity.a_2;
import app.packet.editor.BannerAdHandle;
import app.support.UiUtil;
import app.support.UserAgentHolder;
import banner.BannerHost;
import banner.BannerLayout;
import api.AdSizeMode;
import app.logging.Logger;

public final class BannerAdController implements LifecycleListener {
    public final BannerHost host;
    public final AdOptions callback;
    /**
     * Set by the first onStop and never cleared in this class; it switches onStop and onClose from
     * loading to impression tracking.
     */
    public boolean loadAttempted;
    public BannerRenderer viewFactory;
    public int width;
    public int height;
    public BannerAdHandle currentAd;
    /**
     * Guards onStop against reentry while a call is in progress.
     */
    public boolean loading;
    /**
     * Makes trackImpression log at most once per controller.
     */
    public boolean reported;
    public final a_2 layoutRunnable;
    public final ReportCallback retryRunnable;

    public BannerAdController(BannerHost host, AdOptions callback) {
        this.host = host;
        this.layoutRunnable = new a_2(this, 13);
        this.retryRunnable = new ReportCallback(this, 1);
        this.callback = callback;
        // In preview, the shared OverlayCache.density is taken from the host resources.
        if (host.isPreview()) {
            Resources resources = host.getContext().getResources();
            if (resources != null)
                OverlayCache.density = resources.getDisplayMetrics().density;
        }
    }

    @Override
    public final void onStart() {
        BannerAdHandle currentAd = this.currentAd;
        if (currentAd == null) {
            return;
        }
        currentAd.start();
    }

    /**
     * Builds a new ad from the factory at the current width and height; without a factory or an
     * ad, the layout is just emptied. Old views are removed before the new view is added, and a
     * null view leaves the layout empty.
     */
    public final void updateAdView() {
        BannerAdHandle newAd;
        if (viewFactory == null) {
             newAd = null;
        } else{
                newAd = viewFactory.createAd(width, height);
        }
        this.currentAd = newAd;
        if (this.currentAd == null) {
            host.layout.removeAllViews();
            return;
        }
        this.callback.getClass();
        BannerAdHandle ad = this.currentAd;
        View view = (View) ad.view;
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                this.width, this.height);
        ViewGroup viewGroup = host.layout;
        viewGroup.removeAllViews();
        if (view == null) {
            return;
        }

        viewGroup.addView(view, layoutParams);

    }

    @Override
    public final void onStop() {
        if (loading) return;
        this.loading = true;
        // After the first attempt, a stop only logs the impression and makes the banner visible
        // when a factory exists.
        if (loadAttempted){
            trackImpression();
            callback.setVisible(viewFactory != null);
            this.loading = false;
            return;
        }

        loadAttempted = true;
        ReportCallback retry = new ReportCallback(this, 0);
        // Preview mode and an initialized SDK both report TRUE at once. Otherwise a cached user
        // agent of -1 reports FALSE, and any other value starts a BannerLoadTask with the same
        // callback.
        if (!host.isPreview()) {
            callback.getClass();
            if (!SdkInitializer.instance.isInitialized()) {
                int userAgent = ((Integer) UserAgentHolder.USER_AGENT_CACHE.get()).intValue();
                if (userAgent == -1) {
                    retry.onResult(Boolean.FALSE);
                    return;
                }
                new BannerLoadTask(this, retry).executeTask(new Void[0]);
                return;
            }
        }
        retry.onResult(Boolean.TRUE);

    }

    @Override
    public final void onPause() {
        BannerAdHandle currentAd = this.currentAd;
        if (currentAd == null) {
            return;
        }
        currentAd.pause();
    }

    @Override
    public final void onSizeChanged(int widthMeasureSpec, int heightMeasureSpec) {
        int size;

        AdOptions bannerAd = this.callback;
        bannerAd.getClass();

        AdSizeMode widthSize = bannerAd.sizeMode;
        AdSizeMode large = AdSizeMode.LARGE;
        AdSizeMode standard = AdSizeMode.STANDARD;
        AdSizeMode responsive = AdSizeMode.RESPONSIVE;
        Context context = host.getContext();
        // RESPONSIVE is resolved to LARGE on large screens and to STANDARD elsewhere before the
        // switch, giving a width of 480 dp or 320 dp.
        switch (widthSize == responsive ? UiUtil.isLargeScreen(context) ? large : standard : widthSize) {
            case STANDARD:
                size = OverlayCache.dpToPx(320.0f);
                break;
            case LARGE:
                size = OverlayCache.dpToPx(480.0f);
                break;
            case RESPONSIVE:
                size = OverlayCache.dpToPx(480.0f) * 10;
                break;
            default:
                Logger.report("Non resolved banner size: " + widthSize, false);
                size = OverlayCache.dpToPx(320.0f);
                break;
        }

        // an exact spec replaces the size, an at-most spec caps it
        int mode = View.MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = View.MeasureSpec.getSize(widthMeasureSpec);
        int size2;
        switch (mode) {
            // UNSPECIFIED keeps the default. For example, AT_MOST 300 px against a 480 px default
            // gives 300.
            case View.MeasureSpec.EXACTLY:
                size = widthSpecSize;
                break;
            case View.MeasureSpec.AT_MOST:
                size = Math.min(widthSpecSize, size);
                break;
        }

        AdSizeMode largeOrStandard;
        // The height comes from initialSizeMode rather than sizeMode: 90 dp for LARGE and 50 dp
        // for STANDARD, with RESPONSIVE resolved the same way.
        AdSizeMode initial = this.callback.initialSizeMode;
        Context context2 = this.host.getContext();
        if (initial == responsive) {
            largeOrStandard  = UiUtil.isLargeScreen(context2) ? large : standard;
        }
        else largeOrStandard = initial;

        switch (largeOrStandard) {
            case STANDARD:
                size2 = OverlayCache.dpToPx(50.0f);
                break;
            case LARGE:
                size2 = OverlayCache.dpToPx(90.0f);
                break;
            case RESPONSIVE:
                size2 = OverlayCache.dpToPx(90.0f) * 10;
                break;
            default:
                Logger.report("Non resolved banner size: " + initial, false);
                size2 = OverlayCache.dpToPx(50.0f);
                break;
        }

        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = View.MeasureSpec.getSize(heightMeasureSpec);
        // Height specs are applied as for the width; for example, EXACTLY 100 px gives 100
        // whatever the size mode.
        switch (heightMode) {
            case View.MeasureSpec.EXACTLY:
                size2 = heightSpecSize;
                break;
            case View.MeasureSpec.AT_MOST:
                size2 = Math.min(heightSpecSize, size2);
                break;
        }

        BannerLayout view = this.host.layout;
        // The layout is measured with both results as exact sizes.
        int size3 = View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY);

        int size4 = View.MeasureSpec.makeMeasureSpec(size2, View.MeasureSpec.EXACTLY);

        BannerLayout.measure(view, size3, size4);


        BannerHost bannerHost = this.host;
        // In preview, the ad is rebuilt at once, and only when the measured size changed.
        if (bannerHost.isPreview()) {

            int measuredWidth = bannerHost.layout.getMeasuredWidth();
            int measuredHeight = bannerHost.layout.getMeasuredHeight();
           if (width != measuredWidth ||  height != measuredHeight){
               width = measuredWidth;
               height = measuredHeight;
               updateAdView();
           }
           return;
        }
        // Removing the pending runnable before posting keeps at most one layoutRunnable queued.
        view.removeCallbacks(layoutRunnable);
        view.post(layoutRunnable);
    }

    @Override
    public final void onClose() {
        // Before any load attempt, closing triggers onStop only when the host is visible or in
        // preview.
        if (this.loadAttempted){
            trackImpression();
        } else {
            BannerHost host = this.host;
            if ((!host.isVisible()) && !host.isPreview()) {return;}
            onStop();
        }
    }

    public final void trackImpression() {
        // Requires a factory, a current ad, a visible host and no preview. The ad id is then
        // logged as "bcsample" through InterstitialManager.throttled.
        if(!this.reported && this.viewFactory != null && this.currentAd != null && host.isVisible() && !host.isPreview()){
            this.reported = true;
            String id = (String) this.currentAd.adId;
            InterstitialManager.throttled.logEvent(id, "bcsample");
        }
    }

}
