// Stand-in for a missing part of the ad library merged into this app, written from its callers.
package links;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** Opens a link of an ad page in the app that handles it (browser, store). */
public final class LinkOpener {
	private LinkOpener() {
	}

	/** True when an app took the link. The source says which ad part asks (4 = server alert). */
	public static boolean open(Context context, String url, int source) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		if (!(context instanceof android.app.Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		try {
			context.startActivity(intent);
			return true;
		} catch (RuntimeException e) {
			return false;
		}
	}
}
