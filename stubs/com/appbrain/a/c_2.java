// Stand-in for a missing part of the ad library (obfuscated name kept): the ad page's JavaScript
// bridge, reachable from the page as "adApi".
package com.appbrain.a;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.JavascriptInterface;

import ads.AdLifecycleListener;
import ads.AdPrefs;
import ads.AdTracker;
import app.support.UiUtil;
import messages.AdData;
import messages.AdDataBuilder;
import protolite.MessageBuilder;

/**
 * Tells the page's actions to its listener on the main thread: ready, a click on an offer, close.
 * A click also counts, watches the offer's install (see the conversion tracker) and opens the store.
 * Keeps the page's record (its load progress) for the report.
 */
public final class c_2 {
    public final Activity activity;
    public final boolean interstitial;
    public final AdLifecycleListener listener;
    public final String placement;
    public final MessageBuilder record = AdDataBuilder.DEFAULT_INSTANCE.createBuilder();
    public boolean noTracking;
    public boolean resumed;

    public c_2(Activity activity, boolean interstitial, AdLifecycleListener listener, String placement) {
        this.activity = activity;
        this.interstitial = interstitial;
        this.listener = listener;
        this.placement = placement;
    }

    /** The page's record. */
    public static MessageBuilder a(c_2 bridge) {
        return bridge.record;
    }

    /** The apps of the offers the page showed, by package. */
    public static final java.util.Map<String, AdData> offers = new java.util.concurrent.ConcurrentHashMap<>();
    /** Which apps of the last checked offer are installed. */
    public ads.QueueState installed;

    public static AdData a(String packageName) {
        return offers.get(packageName);
    }

    public static void a(c_2 bridge, ads.QueueState state) {
        bridge.installed = state;
    }

    /** The page is in front again. */
    public final void a() {
        resumed = true;
    }

    /** The bridge that runs the page's actions: the bridge itself here. */
    public static c_2 c(c_2 bridge) {
        return bridge;
    }

    /** The record's settings changed: the page takes them when it is in front again. */
    public final void s() {
        resumed = true;
    }

    public final void setNoTracking() {
        noTracking = true;
    }

    @JavascriptInterface
    public final void ready() {
        UiUtil.runOnMain(this::onReady);
    }

    @JavascriptInterface
    public final void click() {
        UiUtil.runOnMain(this::onClick);
    }

    /** A click on an offer: the store page opens and, unless tracking is off, its install is watched. */
    @JavascriptInterface
    public final void click(final String packageName, final String params, final String reference) {
        UiUtil.runOnMain(new Runnable() {
            @Override
            public void run() {
                onClick(packageName, params, reference);
            }
        });
    }

    @JavascriptInterface
    public final void close() {
        UiUtil.runOnMain(this::onClose);
    }

    private void onReady() {
        listener.onReady();
    }

    private void onClick() {
        listener.onError();
    }

    private void onClick(String packageName, String params, String reference) {
        listener.onError();
        AdPrefs.incrementCounter("ow_click");
        if (!noTracking) {
            AdTracker.tracker.track(packageName, reference, params);
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (RuntimeException e) {
            // No store app on this device.
        }
    }

    private void onClose() {
        listener.onShow();
    }
}
