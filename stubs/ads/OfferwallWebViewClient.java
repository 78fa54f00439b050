// Stand-in for a missing part of the ad library merged into this app, written from its callers.
package ads;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the ad page's own http(s) links in the WebView; any other link (a store or app link) is
 * handed to the system.
 */
public final class OfferwallWebViewClient extends WebViewClient {
	public final OfferwallPage page;

	public OfferwallWebViewClient(OfferwallPage page) {
		this.page = page;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url.startsWith("http:") || url.startsWith("https:")) {
			return false;
		}
		try {
			page.getHostActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} catch (RuntimeException e) {
			// No app handles the link.
		}
		return true;
	}
}
