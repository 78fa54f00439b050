/*
 * Chrome client for the offerwall WebView. Console messages are swallowed and JavaScript alerts
 * are confirmed at once. Progress above a threshold posts DispatchRunnable type 0, which hides the
 * loading overlay.
 */
package ads;

import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import app.support.UiUtil;

public final class OfferwallChromeClient extends WebChromeClient
{
    public final OfferwallPage offerwall;
    public final int progressThreshold;
    
    public OfferwallChromeClient(final OfferwallPage offerwall) {
        this.offerwall = offerwall;
        final AdPrefs prefs = AdPrefsHolder.prefs;
        // Progress runs 0 to 100, so the ophs default of 20 hides the overlay once the page is
        // past 20 percent.
        this.progressThreshold = AdPrefs.getInt("ophs", 20);
    }
    
    @Override
    public final boolean onConsoleMessage(final ConsoleMessage consoleMessage) {
        consoleMessage.sourceId();
        consoleMessage.lineNumber();
        consoleMessage.message();
        return true;
    }
    
    @Override
    public final boolean onJsAlert(final WebView webView, final String s, final String s2, final JsResult jsResult) {
        // No alert dialog is shown; the script continues as if OK was pressed.
        jsResult.confirm();
        return true;
    }
    
    @Override
    public final void onProgressChanged(final WebView webView, final int n) {
        // Posts again on every later update; the hide task does nothing once the overlay is GONE.
        if (n > this.progressThreshold) {
            UiUtil.runOnMain(new DispatchRunnable(this, n, 0));
        }
        super.onProgressChanged(webView, n);
    }
}
