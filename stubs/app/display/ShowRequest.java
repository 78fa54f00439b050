// Stand-in for a missing part of the ad library merged into this app, written from its callers.
package app.display;

import ads.InterstitialOptions;
import api.AdCallback;
import messages.AdSize;

/** One request to open the ad page: the options, where it comes from, and who hears of it. */
public final class ShowRequest {
	public final InterstitialOptions options;
	public final AdSize source;
	public AdCallback callback;
	/** Banner type sent with the page request, -1 for none. */
	public int position = -1;
	/** Whether only the banner's apps are asked for. */
	public boolean enabled;

	public ShowRequest(InterstitialOptions options, AdSize source) {
		this.options = options;
		this.source = source;
	}
}
