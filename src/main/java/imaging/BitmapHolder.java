/*
 * Keeps one bitmap and replaces it only when a frame needs a different size or config.
 */
package imaging;

import android.graphics.Bitmap;

/** A bitmap reused from frame to frame. */
public final class BitmapHolder {
    public Bitmap bitmap;

    /** Recreates the bitmap only when its size or config differ. */
    public void ensureSize(int width, int height, Bitmap.Config config) {
        // The field may be replaced here, so callers must read bitmap again after calling this
        // method.
        if (bitmap == null || bitmap.getWidth() != width || bitmap.getHeight() != height || bitmap.getConfig() != config) {
            bitmap = Bitmap.createBitmap(width, height, config);
        }
    }
}
