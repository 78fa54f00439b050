/*
 * Dialog controller that shows the offerwall in a WebView. createView reads InterstitialOptions
 * and the source from the saved bundle, picks the URL by source and starts WebViewLoadTask kind 0
 * on the pool. It then sets up the WebView with the adApi bridge and both clients, and wraps it
 * with a loading overlay that OfferwallChromeClient later hides. The load step, WebViewLoadTask
 * kind 1, runs through tryLoad at most once: at once if deferredLoader is ready, or later through
 * a DeferredTask.
 */
package ads;

import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.logging.Logger;
import messages.AdSize;
import protolite.ProtoMessage;
import rpc.RequestBuilderProto;
import rpc.Encoder;
import rpc.EncoderConfig;
import app.support.BackgroundTask;
import app.support.DelayedWriter;
import app.support.LazyValue;
import java.util.Locale;
import app.support.AppBrainPrefs;
import app.support.PrefsStore;
import app.support.Registry;
import app.support.UiUtil;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.zip.GZIPOutputStream;

public final class OfferwallPage extends DialogController
{
    /**
     * Applied to each request before it is built in toPostData.
     */
    public static final Encoder ENCODER;
    /**
     * Sources for which isInterstitial returns true; unmodifiable.
     */
    public static final Set allowedReasons;
    public String baseUrl;
    /**
     * tryLoad runs the load task directly only once this value reports initialized.
     */
    public final LazyValue deferredLoader;
    /**
     * Set in createView and registered with the WebView as adApi; onResume checks it for null
     * since createView may not have run.
     */
    public com.appbrain.a.c_2 impl;
    /**
     * Set after the load task runs, so tryLoad never runs it twice.
     */
    public boolean initSuccessful;
    /**
     * Loading overlay; DispatchRunnable type 0 hides it once progress passes the threshold.
     */
    public LinearLayout linearLayout;
    public InterstitialOptions options;
    public Bundle savedState;
    /**
     * Decoded from the src extra; picks the URL and drives isInterstitial.
     */
    public AdSize source;
    public final BuilderValueSetter requestFiller;
    public WebView webView;
    
    static {
        ENCODER = new Encoder(new EncoderConfig());
        allowedReasons = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(AdSize.SKIPPED_INTERSTITIAL, AdSize.DIRECT, AdSize.USER_COMEBACK_INTERSTITIAL_EVENT, AdSize.ACTIVITY_STARTED_INTERSTITIAL_EVENT)));
    }
    
    public OfferwallPage(final DialogHost dialogHost) {
        super(dialogHost);
        SystemClock.elapsedRealtime();
        this.initSuccessful = false;
        this.deferredLoader = new LazyValue(new AdJavaScriptInterface(this));
        Math.random();
        AdPrefsHolder.prefs.reloader.getClass();
        Double.parseDouble(AppBrainPrefs.instance.getSdkPrefs().getString("log_offerwall_chance", "0.0"));
        this.requestFiller = new BuilderValueSetter(0);
    }
    
    /**
     * Encodes the request, builds and serializes it and gzips the bytes. It then Base64-encodes
     * them with flags 11 (URL_SAFE, NO_WRAP, NO_PADDING) behind a data= prefix.
     */
    public static String toPostData(final RequestBuilderProto request) {
        OfferwallPage.ENCODER.encode(request);
        final byte[] c = ((ProtoMessage)request.build()).toByteArray();
        final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try {
            final OutputStream gzipOutputStream = new GZIPOutputStream(byteArrayOutputStream);
            gzipOutputStream.write(c);
            gzipOutputStream.flush();
            // close writes the gzip trailer, and the bytes are read only after it.
            gzipOutputStream.close();
        }
        catch (Exception ex) {}
        // If compression threw, whatever was written so far is still encoded.
        return "data=" + Base64.encodeToString(byteArrayOutputStream.toByteArray(), 11);
    }
    
    @Override
    public final String getKind() {
        return "offerwall";
    }
    
    @Override
    public final boolean isInterstitial() {
        return OfferwallPage.allowedReasons.contains(this.source);
    }
    
    @Override
    public final boolean onBackPressed() {
        // Back steps through WebView history first; false lets TranslucentDialog fall back to
        // default back handling.
        if (this.webView.canGoBack()) {
            this.webView.goBack();
            return true;
        }
        return false;
    }
    
    @Override
    public final void onPause() {
        Registry.get().pauseWebView(this.webView);
    }
    
    @Override
    public final void onResume() {
        Registry.get().resumeWebView(this.webView);
        final com.appbrain.a.c_2 impl = this.impl;
        if (impl != null) {
            impl.a();
        }
    }
    
    @Override
    public final void onDestroy() {
        this.webView.getSettings().setJavaScriptEnabled(false);
    }
    
    @Override
    public final View createView(final Bundle savedState, final Bundle bundle) {
        this.savedState = savedState;
        // Without intlop options no view is built and null is returned.
        this.options = (InterstitialOptions)savedState.getSerializable("intlop");
        if (this.options == null) {
            Logger.reportError("Can't show offerwall without options");
            return null;
        }
        // A missing src reads as -1.
        this.source = AdSize.forNumber(savedState.getInt("src", -1));
        Object s;
        if (this.source == AdSize.NO_PLAY_STORE) {
            s = Endpoints.offerwallNoPlayStore;
        }
        else {
            s = Endpoints.offerwall;
        }
        this.baseUrl = s.toString();
        // Started before the WebView exists and runs on the background pool, apart from the view
        // setup below.
        BackgroundTask.executeOnPool(new WebViewLoadTask(this, 0));
        // createView also returns null when no WebView is obtained.
        if ((this.webView = com.google.android.gms.internal.play_billing.i0_2.a(this.themedContext)) == null) {
            return null;
        }
        final com.appbrain.a.c_2 impl = this.impl = new com.appbrain.a.c_2(this.getHostActivity(), true, new AdJavaScriptInterface(this), this.options.customAnalytics);
        if (this.source == AdSize.NO_PLAY_STORE) {
            impl.setNoTracking();
        }
        final WebView webView = this.webView;
        final AdPrefs prefs = AdPrefsHolder.prefs;
        final PrefsStore sdkPrefs = AppBrainPrefs.instance.getSdkPrefs();
        final long currentTimeMillis = System.currentTimeMillis();
        final long lastCacheClear = sdkPrefs.getLong("last_cache_clear", 0L);
        long n;
        // No stored time, or one in the future, resets the timestamp to now without clearing; e.g.
        // stored at hour 50 with now at hour 40 stores hour 40.
        if (lastCacheClear == 0L || currentTimeMillis < lastCacheClear) {
            n = currentTimeMillis;
        }
        else {
            n = lastCacheClear;
            // The WebView cache is cleared at most once every three days.
            if (currentTimeMillis > 259200000L + lastCacheClear) {
                webView.clearCache(true);
                n = currentTimeMillis;
            }
        }
        // Written only on change. The long goes straight into the store under its lock and the
        // write count is bumped. Only the caller that flips dirty from false schedules a
        // DelayedWriter 100 ms later.
        if (n != lastCacheClear) {
            synchronized (sdkPrefs) {
                sdkPrefs.longs.put("last_cache_clear", n);
            }
            sdkPrefs.writeCount.incrementAndGet();
            if (sdkPrefs.dirty.compareAndSet(false, true)) {
                UiUtil.postDelayed(new DelayedWriter(sdkPrefs, 1), 100L);
            }
        }
        com.google.android.gms.internal.play_billing.i0_2.b(webView);
        final WebSettings settings = webView.getSettings();
        settings.setSupportZoom(false);
        settings.setSavePassword(false);
        settings.setSaveFormData(false);
        settings.setBlockNetworkImage(false);
        settings.setLoadsImagesAutomatically(true);
        settings.setDefaultTextEncodingName("UTF-8");
        this.webView.addJavascriptInterface(this.impl, "adApi");
        this.webView.setWebChromeClient(new OfferwallChromeClient(this));
        this.webView.setBackgroundColor(0);
        this.webView.setWebViewClient(new OfferwallWebViewClient(this));
        this.webView.setVerticalScrollBarEnabled(true);
        this.webView.setHorizontalScrollBarEnabled(false);
        this.linearLayout = new LinearLayout(this.themedContext);
        // With false, the load runs only if deferredLoader is already initialized; no deferred
        // task is scheduled.
        this.tryLoad(false);
        final LinearLayout linearLayout = this.linearLayout;
        // 16 dp in pixels, used for padding, corner radius and the gap above the label.
        final int padding = OverlayCache.dpToPx(16.0f);
        final GradientDrawable background = new GradientDrawable();
        background.setColor(-2013265920);
        background.setCornerRadius((float)padding);
        final ProgressBar progressBar = new ProgressBar(this.themedContext);
        progressBar.setIndeterminate(true);
        progressBar.setIndeterminateTintList(ColorStateList.valueOf(-3355444));
        final TextView textView = new TextView(this.themedContext);
        // Label text is looked up in Texts for the device's language.
        textView.setText((CharSequence)Texts.get(Locale.getDefault().getLanguage(), 25));
        textView.setTextColor(-3355444);
        textView.setPadding(0, padding, 0, 0);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        Registry.get().getClass();
        linearLayout.setBackground(background);
        linearLayout.setPadding(padding, padding, padding, padding);
        linearLayout.addView((View)progressBar, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        linearLayout.addView((View)textView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // WebView and overlay are combined in one RelativeLayout, which is the returned view.
        final RelativeLayout layout = AlertDispatcher.wrapWithOverlay(this.webView, this.linearLayout);
        // Called again with true so a loader that is still not ready gets a DeferredTask.
        this.tryLoad(true);
        return (View)layout;
    }
    
    /**
     * Does nothing once initSuccessful is set. b chooses whether to schedule a DeferredTask when
     * deferredLoader is not yet initialized.
     */
    public final void tryLoad(final boolean b) {
        if (!this.initSuccessful) {
            final WebViewLoadTask webViewLoadTask = new WebViewLoadTask(this, 1);
            // Ready: the load runs at once on the calling thread, and initSuccessful is set.
            if (this.deferredLoader.initialized) {
                webViewLoadTask.run();
                this.initSuccessful = true;
                return;
            }
            if (b) {
                // initSuccessful stays false on this path; the deferred task is handed the load
                // task.
                new DeferredTask(this, webViewLoadTask).executeTask(new Void[0]);
            }
        }
    }
}
