// Stand-in for a missing part of the ad library merged into this app, written from its callers.
package ads;

import config.AdStyle;

/** What the app asked of the library's ads: whether they are on, and the dialogs' border. */
public final class AdPreferences {
	private static final AdPreferences INSTANCE = new AdPreferences();

	public volatile boolean enabled = true;
	public volatile AdStyle style = AdStyle.NONE;
	public volatile int borderColor;

	public static AdPreferences get() {
		return INSTANCE;
	}
}
