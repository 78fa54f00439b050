/*
 * Routes WebView page events to one of two owners, chosen by mode. In mode 0 the target is a
 * WebAdView and view is a ProgressBar. Page starts and finishes restart a timeout on the ad view's
 * handler, errors reveal its error view, and link handling goes through WebAdView.handleUrl. In
 * any other mode the target is an AlertListener dialog and view is its Activity. A successful
 * finish marks the dialog loaded and runs onLoaded. An error marks it failed, removes it from
 * SharedState.seen and dismisses it. Links followed after loading open outside the WebView.
 */
package ads;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import app.packet.editor.DispatchRunnable;
import app.support.UiUtil;
import links.LinkOpener;

public final class WebPageClient extends WebViewClient {
    /**
     * 0 selects the WebAdView behaviour, and every other value selects the AlertListener
     * behaviour.
     */
    public final int mode;
    public final KeyEvent.Callback view;
    public final Object target;

    public WebPageClient(Object obj, KeyEvent.Callback callback, int i) {
        this.mode = i;
        target = obj;
        view = callback;
    }

    /**
     * After a finish, the timeout comes from the rred_t preference, 10000 ms by default.
     */
    @Override
    public final void onPageFinished(WebView webView, String url) {
        int mode = this.mode;
        Object target = this.target;
        switch (mode) {
            case 0: {
                super.onPageFinished(webView, url);
                WebAdView adView = (WebAdView) target;
                if (!adView.isClosed()) {
                    // Restart the timeout for this page.
                    AdPrefs remote = AdPrefsHolder.prefs;
                    long delay = AdPrefs.getLong("rred_t", 10000);
                    Handler handler = adView.handler;
                    Long token = adView.timeoutToken;
                    // Removing by token cancels the timeout that onPageStarted posted, so a page
                    // started at uptime 5000 and finished at 8000 times out at 18000 instead of
                    // 35000.
                    handler.removeCallbacksAndMessages(token);
                    handler.postAtTime(new DispatchRunnable(14, adView, url), token, SystemClock.uptimeMillis() + delay);
                }
                return;
            }
            default: {
                AlertListener alertListener = (AlertListener) target;
                // onLoaded runs only when no error was reported, the URL is non-empty and the
                // activity is still present. Otherwise the dialog is dropped from seen.
                if (!alertListener.failed && !TextUtils.isEmpty(url) && !UiUtil.isActivityGone((Activity) view)) {
                    alertListener.loaded = true;
                    Runnable runnable = alertListener.onLoaded;
                    if (runnable != null) {
                        runnable.run();
                    }
                } else {
                    SharedState.seen.remove(alertListener);
                }
                return;
            }
        }
    }

    /**
     * currentUrl is updated only for URLs that pass UrlChecks.isValidUrl, and the progress bar
     * shows only when handleUrl does not intercept the URL.
     */
    @Override
    public final void onPageStarted(WebView webView, String str, Bitmap bitmap) {
        switch (this.mode) {
            case 0: {
                super.onPageStarted(webView, str, bitmap);
                boolean validUrl = UrlChecks.isValidUrl(str);
                Object target = this.target;
                if (validUrl) {
                    ((WebAdView) target).currentUrl = str;
                }
                WebAdView adView = (WebAdView) target;
                if (!WebAdView.handleUrl(adView, str)) {
                    ((ProgressBar) view).setVisibility(View.VISIBLE);
                    adView.errorView.setVisibility(View.GONE);
                }
                if (!adView.isClosed()) {
                    // Restart the timeout for this page.
                    AdPrefs remote = AdPrefsHolder.prefs;
                    // The load timeout comes from rload_t, 30000 ms by default, counted from the
                    // page start.
                    long delay = AdPrefs.getLong("rload_t", 30000);
                    Handler handler = adView.handler;
                    Long token = adView.timeoutToken;
                    handler.removeCallbacksAndMessages(token);
                    handler.postAtTime(new DispatchRunnable(14, adView, str), token, SystemClock.uptimeMillis() + delay);
                }
                return;
            }
            default:
                super.onPageStarted(webView, str, bitmap);
                return;
        }
    }

    /**
     * In mode 0 the error view and loadFailed are set only while AlertDispatcher reports it is
     * disabled.
     */
    @Override
    public final void onReceivedError(WebView webView, int i, String str, String str2) {
        switch (this.mode) {
            case 0:
                super.onReceivedError(webView, i, str, str2);
                if (!AlertDispatcher.isEnabled()) {
                    ((WebAdView) this.target).errorView.setVisibility(View.VISIBLE);
                    ((WebAdView) this.target).loadFailed = true;
                }
                return;
            default:
                AlertListener alertListener = (AlertListener) this.target;
                // Setting failed makes a later onPageFinished skip onLoaded for this dialog.
                alertListener.failed = true;
                SharedState.seen.remove(alertListener);
                if (alertListener.isShowing()) {
                    alertListener.dismiss();
                    return;
                }
                return;
        }
    }

    /**
     * Returning false lets the WebView load the URL itself, and true means the URL was handled
     * here.
     */
    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String str) {
        int mode = this.mode;
        Object target = this.target;
        switch (mode) {
            case 0:
                return WebAdView.handleUrl((WebAdView) target, str);
            default: {
                AlertListener alertListener = (AlertListener) target;
                if (!str.equals(alertListener.webView.getOriginalUrl())) {
                    if (str.equals("close://")) {
                        alertListener.cancel();
                    } else {
                        // Before loading finishes, other URLs load in place. Afterwards the ad id
                        // is stored in SharedState.pendingId and the link is opened through
                        // LinkOpener.
                        if (!alertListener.loaded) {
                            return false;
                        }
                        SharedState.pendingId = alertListener.adInfo.id;
                        LinkOpener.open(alertListener.getOwnerActivity(), str, 4);
                    }
                    return true;
                }
                return false;
            }
        }
    }
}
