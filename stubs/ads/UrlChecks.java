// Stand-in for a missing part of the ad library merged into this app, written from its callers.
package ads;

import android.webkit.URLUtil;

/** Whether a URL is a web address (http or https). */
public final class UrlChecks {
	private UrlChecks() {
	}

	public static boolean isValidUrl(String url) {
		return URLUtil.isNetworkUrl(url);
	}
}
