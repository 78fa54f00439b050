/*
 * Turns the bytes of a finished fetch into a Bitmap and hands it to everyone waiting on that URL
 * in the owning ImageLoader. A null result, null data, a decode error or running out of memory all
 * count as failure. On failure the URL is cached as the loader's empty bitmap, matching views are
 * hidden and callbacks get null. On success small bitmaps are cached, matching views show the
 * image and callbacks get the bitmap. All of this runs while holding the ImageLoader's monitor,
 * which is the same lock its synchronized loadImage uses, so the pending lists are not changed
 * mid-delivery.
 */
package app.support;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import ads.OverlayCache;
import app.packet.editor.ItemStore;

import java.io.ByteArrayInputStream;
import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;
import java.util.List;

public final class BitmapLoadHandler implements ResultCallback {

    public final String url;

    public final ImageLoader loader;

    /**
     * Always true, so views whose image failed are set to GONE rather than left showing old
     * content.
     */
    public final boolean hideOnFailure = true;

    public BitmapLoadHandler(ImageLoader imageLoader, String str) {
        this.loader = imageLoader;
        this.url = str;
    }

    @Override
    public final void onResult(Object obj) {
        Bitmap bitmap;
        FetchResult r = (FetchResult) obj;
        if (r == null || r.data == null) {
            bitmap = null;
        } else {
            try {
                bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(r.data));
            } catch (OutOfMemoryError unused) {
                // Out-of-memory is caught and treated like a failed decode, with a GC request,
                // instead of crashing the fetch callback.
                System.gc();
                bitmap = null;
            } catch (Exception unused2) {
                bitmap = null;
            }
        }
        ImageLoader r1 = this.loader;
        String str = this.url;
        boolean z = this.hideOnFailure;
        synchronized (r1) {
            if (bitmap == null) {
                // Remember the failure so the URL is not requested again.
                ItemStore cache = r1.cache;
                // Caching the empty bitmap makes later loadImage calls for this URL hide the view
                // and report null right away instead of fetching again.
                Bitmap emptyBitmap = r1.emptyBitmap;
                if (emptyBitmap == null) {
                    ((LinkedHashMap) cache.entries).put(str, null);
                } else {
                    ((LinkedHashMap) cache.entries).put(str, new SoftReference<>(emptyBitmap));
                }
                List views = (List) r1.pendingViews.get(str);
                if (views != null) {
                    for (ImageView imageView : (List<ImageView>) views) {
                        // A view is only touched if its latest requested URL is still this one; a
                        // view reused for another URL meanwhile keeps its newer request.
                        if (!(imageView == null || !str.equals(r1.viewUrls.get(imageView)))) {
                            if (z) {
                                imageView.setVisibility(View.GONE);
                            }
                            r1.viewUrls.remove(imageView);
                        }
                    }
                }
                List callbacks = (List) r1.pendingCallbacks.get(str);
                if (callbacks != null) {
                    for (ResultCallback callback : (List<ResultCallback>) callbacks) {
                        // Each callback is isolated so that one throwing does not stop the rest
                        // from being notified.
                        try {
                            callback.onResult(null);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                r1.pendingViews.remove(str);
            } else {
                // The size limit is computed on the first successful decode: if dpToPx(160)
                // returned 480, the limit would be 480 × 480 = 230400 pixels, and larger bitmaps
                // are delivered but not cached.
                if (r1.maxCachedPixels == 0) {
                    r1.maxCachedPixels = OverlayCache.dpToPx(160.0f) * OverlayCache.dpToPx(160.0f);
                }
                // Only small images are kept in the cache.
                if (bitmap.getWidth() * bitmap.getHeight() <= r1.maxCachedPixels) {
                    ((LinkedHashMap) r1.cache.entries).put(str, new SoftReference<>(bitmap));
                }
                List views = (List) r1.pendingViews.get(str);
                if (views != null) {
                    for (ImageView imageView2 : (List<ImageView>) views) {
                        if (!(imageView2 == null || !str.equals(r1.viewUrls.get(imageView2)))) {
                            r1.viewUrls.remove(imageView2);
                            imageView2.setVisibility(View.VISIBLE);
                            imageView2.setImageBitmap(bitmap);
                        }
                    }
                }
                List callbacks = (List) r1.pendingCallbacks.get(str);
                if (callbacks != null) {
                    for (ResultCallback callback2 : (List<ResultCallback>) callbacks) {
                        try {
                            callback2.onResult(bitmap);
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    }
                }
                r1.pendingViews.remove(str);
            }
            // Both lists for the URL are cleared in either branch, so the next loadImage for it
            // finds nothing pending and starts a new request.
            r1.pendingCallbacks.remove(str);
        }
    }
}
