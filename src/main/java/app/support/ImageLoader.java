/*
 * Loads images by URL on the main thread. A soft-reference cache keyed by URL answers repeat
 * requests immediately, with a shared empty bitmap standing for URLs that already failed. On a
 * cache miss, the view and callback are added to per-URL waiting lists. Only the first request for
 * a URL registers a BitmapLoadHandler with the registry, and that handler later fills the cache
 * and drains both lists. viewUrls remembers the last URL asked for each view, so a late result for
 * an older URL leaves a reused view alone.
 */
package app.support;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import ads.ImageClickBinder;
import app.packet.editor.ItemStore;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.WeakHashMap;

public final class ImageLoader {

    public static ImageLoader instance;

    // Cached for URLs whose image could not be loaded.
    public final Bitmap emptyBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.RGB_565);

    /**
     * Zero until the first successful decode, when BitmapLoadHandler sets it.
     */
    public int maxCachedPixels;

    public final ItemStore cache = new ItemStore(0);

    /**
     * Weak keys let views that are gone be collected without being removed here.
     */
    public final WeakHashMap viewUrls = new WeakHashMap<>();

    public final HashMap pendingViews = new HashMap<>();

    public final HashMap pendingCallbacks = new HashMap<>();

    public final CallbackRegistry registry = new CallbackRegistry();

    public static synchronized ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    public final synchronized void displayImage(ImageView imageView, String str) {
        loadImage(imageView, str, null);
    }

    public final synchronized void loadImage(ImageView imageView, String url, ImageClickBinder callback) {
        if (!UiUtil.isMainThread()) {
            // Main-thread only, so views are touched and the waiting lists are changed on one
            // thread.
            throw new IllegalStateException("Call imagedownloader on the UI thread only.");
        }
        if (imageView != null) {
            // Recorded before the empty-URL check, so a view given an empty URL also stops
            // accepting a result still pending for its earlier URL.
            this.viewUrls.put(imageView, url);
        }
        if (TextUtils.isEmpty(url)) {
            if (callback != null) {
                callback.onResult(null);
            }
            return;
        }
        SoftReference softReference = (SoftReference) ((LinkedHashMap) cache.entries).get(url);
        Object cached;
        if (softReference == null) {
            cached = null;
        } else {
            cached = softReference.get();
            // A soft reference cleared by the collector is dropped, so the URL is fetched again
            // below.
            if (cached == null) {
                ((LinkedHashMap) cache.entries).remove(url);
            }
        }
        Bitmap bitmap = (Bitmap) cached;
        if (bitmap != null) {
            // The shared empty bitmap marks an earlier failure, and is treated like a failed load.
            if (bitmap != this.emptyBitmap) {
                if (imageView != null) {
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setImageBitmap(bitmap);
                }
                if (callback != null) {
                    callback.onResult(bitmap);
                }
            } else {
                if (imageView != null) {
                    imageView.setVisibility(View.GONE);
                }
                if (callback != null) {
                    callback.onResult(null);
                }
            }
            if (imageView != null) {
                this.viewUrls.remove(imageView);
            }
            return;
        }
        // The callback is queued even when a fetch for this URL is already running, so it joins
        // that fetch.
        if (callback != null) {
            List list = (List) this.pendingCallbacks.get(url);
            if (list == null) {
                list = new ArrayList<>();
                this.pendingCallbacks.put(url, list);
            }
            list.add(callback);
        }
        List list2 = (List) this.pendingViews.get(url);
        // A fetch is already in flight for this URL; the view only needs to be added to its
        // waiting list.
        if (list2 != null) {
            if (imageView != null) {
                list2.add(imageView);
            }
            return;
        }
        ArrayList arrayList = new ArrayList<>();
        if (imageView != null) {
            arrayList.add(imageView);
        }
        this.pendingViews.put(url, arrayList);
        // A new waiting list plus one handler per URL, so concurrent requests for the same URL
        // trigger a single fetch.
        this.registry.addCallback(url, new BitmapLoadHandler(this, url));
    }
}
