// Stand-in for a missing part of the ad library merged into this app, written from its callers.
package config;

/** Border of the ad dialogs: its width in dp; NONE draws none. */
public final class AdStyle {
	public static final AdStyle NONE = new AdStyle(0f);

	public final float width;

	public AdStyle(float width) {
		this.width = width;
	}
}
