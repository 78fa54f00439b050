// Stand-in for a missing helper of the ad library (obfuscated name kept): the WebView maker.
package com.google.android.gms.internal.play_billing;

import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

public final class i0_2 {
    /** The interstitials shown on activity events. */
    public static final ads.InterstitialManager b = new ads.InterstitialManager();

    /** A new WebView, or null where the system has none (the caller then shows nothing). */
    public static WebView a(Context context) {
        try {
            return new WebView(context);
        } catch (Throwable th) {
            return null;
        }
    }

    /** Lets the ad page run its scripts and keep its storage. */
    public static void b(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
    }
}
