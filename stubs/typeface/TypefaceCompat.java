/* Stand-in for the core library's typeface helper (outside code, not available here). */
package typeface;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;

import app.menu.popup.MediationAdapter;
import cache.MemoryCache;
import font.FontCallback;
import fontresources.FontFamily;

/**
 * Stand-in for the core library's typeface helper: a cache of typefaces made from font resources,
 * and the implementation that makes them (the app's merged adapter, whose type 18 maps each
 * typeface to its family).
 */
public final class TypefaceCompat {
    public static final MemoryCache cache = new MemoryCache(16);
    public static final MediationAdapter impl = new MediationAdapter(18);

    private TypefaceCompat() {
    }

    public static String createResourceKey(Resources resources, int id, String path, int cookie, int style) {
        return resources.getResourcePackageName(id) + '-' + path + '-' + cookie + '-' + id + '-' + style;
    }

    /** Makes the family's closest typeface for the style, caches it and tells the callback. */
    public static Typeface createFromFamily(Context context, FontFamily family, Resources resources, int id, String path,
            int cookie, int style, FontCallback callback) {
        Typeface typeface = impl.createFromFamilies(context, family, resources, style);
        if (typeface != null) {
            cache.put(createResourceKey(resources, id, path, cookie, style), typeface);
        }
        // Calls the callback at once on this thread; the core library posts success, or failure
        // with a reason, to a handler.
        if (callback != null) {
            if (typeface != null) {
                callback.onLoaded(typeface);
            } else {
                callback.onFailed();
            }
        }
        return typeface;
    }
}
