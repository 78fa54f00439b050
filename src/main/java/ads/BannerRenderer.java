/*
 * Base for banner renderers, with a size classifier whose thresholds are given in dp and converted
 * through the current density.
 */
package ads;

import app.packet.editor.BannerAdHandle;

public abstract class BannerRenderer {
	public abstract BannerAdHandle createAd(int width, int height);

	/**
	 * Either dimension 0 gives 3. A width of at least 200dp gives 1 at any height, both sides at
	 * least 50dp gives 2, and anything else gives 3.
	 */
	public static int classifySize(int widthPixels, int heightPixels) {
		if (widthPixels == 0 || heightPixels == 0) {
			return 3;
		}

		// At density 2, 200dp is 400px. A 300×120 px banner therefore fails this test and gets 2
		// below, since both sides reach 100px.
		if (widthPixels >= OverlayCache.dpToPx(200.0F)) {
			return 1;
		}
		if (widthPixels >= OverlayCache.dpToPx(50.0F) && heightPixels >= OverlayCache.dpToPx(50.0F)) {
			return 2;
		}
		return 3;
	}
}
