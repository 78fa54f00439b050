/*
 * Delivers an asynchronous result to its owner, with behaviour chosen by kind: 0 takes a Boolean
 * load outcome for a BannerAdController, 1 installs a BannerRenderer into the same controller, and
 * any other kind stores the result in a CachedValue and persists it with a timestamp. The banner
 * paths end by refreshing the view, tracking the impression, setting visibility and clearing
 * loading, except the image-banner branch of kind 0, which leaves completion to the controller's
 * retry callback.
 */
package ads;

import android.content.Context;
import android.view.ContextThemeWrapper;

import admanager.AdRequestData;
import app.support.CachedValue;
import app.support.PrefsEditor;
import app.support.PrefsStore;
import app.support.ResultCallback;
import app.support.AppBrainPrefs;

public final class ReportCallback implements ResultCallback {
    /**
     * The owner is cast by kind, so it must be a BannerAdController for kinds 0 and 1 and a
     * CachedValue otherwise, or a ClassCastException follows.
     */
    public final Object owner;
    public final int kind;

    public ReportCallback(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onResult(Object result) {
        switch (kind) {
            case 0: {
                boolean loaded = (Boolean) result;
                BannerAdController c = (BannerAdController) owner;
                Integer adId = null;
                if (loaded) {
                    boolean building = c.host.isPreview();
                    AdOptions o = c.callback;
                    boolean fallbackEnabled = false;
                    if (!building) {
                        // With the 0.05 default, about one load in twenty takes the image-banner
                        // path. It is never taken in preview.
                        double fallbackProbability = AdPrefs.getDouble("nbp", 0.05);
                        fallbackEnabled = (Math.random() < fallbackProbability);
                    }

                    Context ctx = c.host.getContext();
                    // Views created on either path use the light device-default theme.
                    ContextThemeWrapper wrapper = new ContextThemeWrapper(ctx, android.R.style.Theme_DeviceDefault_Light);
                    if (fallbackEnabled) {
                        // Load an image banner; the result comes back through the controller's retry callback
                        AdRequestData requestData = o.adId;
                        if (requestData != null) {
                            // adId stays null when the options carry no request data.
                            adId = requestData.id;
                        }
                        // The loader is created on first use and reused after that.
                        if (ImageLoader.instance == null) {
                            ImageLoader.instance = new ImageLoader();
                        }
                        ImageLoader loader = ImageLoader.instance;
                        // Loading is not cleared here; the controller stays in its loading state
                        // until retryRunnable reports.
                        loader.load(adId, o.customAnalytics, new BannerFactory(wrapper, o, c.retryRunnable));
                    } else {
                        c.viewFactory = new AdViewFactory(wrapper, o);
                        c.updateAdView();
                        c.trackImpression();
                        // The factory was just set, so this path always makes the ad visible.
                        c.callback.setVisible(c.viewFactory != null);
                        c.loading = false;
                    }
                } else {
                    // A failed load clears the factory, so the visibility call below hides the ad.
                    c.viewFactory = null;
                    c.updateAdView();
                    c.trackImpression();
                    c.callback.setVisible(c.viewFactory != null);
                    c.loading = false;
                }
                return;
            }
            // Kind 1: a null BannerRenderer falls back to a plain AdViewFactory on the host context, so
            // this path always leaves a view factory set.
            case 1: {
                BannerRenderer as = (BannerRenderer) result;
                BannerAdController c = (BannerAdController) owner;
                if (as == null) {
                    as = new AdViewFactory(c.host.getContext(), c.callback);
                }
                c.viewFactory = as;
                c.updateAdView();
                c.trackImpression();
                c.callback.setVisible(c.viewFactory != null);
                c.loading = false;
                return;
            }
            default: {
                CachedValue cached = (CachedValue) owner;

                // Locked on the cached value so that the in-memory value, the persisted copy, its
                // timestamp and the loading flag change together for other code synchronizing on
                // it.
                synchronized (cached) {
                    PrefsStore p = AppBrainPrefs.instance.getSdkPrefs();
                    PrefsEditor editPrefs = new PrefsEditor(p);
                    cached.value = result;
                    cached.writeValue(editPrefs, result);
                    // The timestamp key records the write time in epoch milliseconds.
                    editPrefs.putLong(cached.timestampKey, System.currentTimeMillis());
                    AppBrainPrefs.applyEdit(editPrefs);
                    cached.loading = false;
                }

                return;
            }
        }
    }
}
