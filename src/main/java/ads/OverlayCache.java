/*
 * Holds the screen density, read once from the system resources when the class loads, and converts
 * dp to whole pixels by rounding. The two bitmap fields are shared caches.
 */
package ads;

import android.content.res.Resources;
import android.graphics.Bitmap;

/**
 * Screen density with dp conversions, and the cached free-version watermark of the frames.
 */
public abstract class OverlayCache {
	public static float density = Resources.getSystem().getDisplayMetrics().density;
	/** Extra scale of the ad views over the density. */
	public static float scale = 1f;
	public static Bitmap watermark;
	public static Bitmap current;

	public static int dpToPx(float dp) {
		// At density 2.75, 50dp is 137.5, which rounds to 138.
		return Math.round(dp * density);
	}

	public static int toPixels(float dp) {
		return dpToPx(dp);
	}
}
