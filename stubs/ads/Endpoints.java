// Stand-in for a missing part of the ad library merged into this app: its server addresses.
package ads;

import app.support.UrlConfig;

/**
 * The ad server's addresses. The server's base URL (for example http://127.0.0.1:PORT/) is the
 * library's internal preference "server_url"; without it the URLs stay relative and nothing is
 * sent. Each endpoint is the base followed by its path.
 */
public final class Endpoints {
	public static final String SERVER_KEY = "server_url";

	public static final UrlConfig serviceUrl = endpoint("api");
	public static final UrlConfig api = endpoint("api");
	public static final UrlConfig base = endpoint("");
	public static final UrlConfig offerwall = endpoint("offerwall");
	public static final UrlConfig offerwallNoPlayStore = endpoint("offerwall_nps");

	public static UrlConfig endpoint(String path) {
		UrlConfig config = new UrlConfig("");
		config.primaryKey = SERVER_KEY;
		config.defaultValue = path;
		return config.copy();
	}
}
