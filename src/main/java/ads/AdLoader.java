/*
 * Extends BitmapScaler with the given width, height and style, and keeps the AdContent callback in
 * a public field.
 */
package ads;

import app.packet.editor.AdContent;

public final class AdLoader extends BitmapScaler {
	public final AdContent callback;

	public AdLoader(AdContent callback, String url, AdStyle style, int width, int height) {
		super(width, height, style);
		this.callback = callback;
	}
}
