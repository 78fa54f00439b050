// Stand-in for a missing part of the ad library merged into this app, written from its callers.
package ads;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.internal.play_billing.i0_2;
import links.LinkOpener;

/**
 * An ad page that follows an ad's link ("url" in the arguments) in a hidden WebView under a
 * spinner. A link that is not a web page (a store link) opens outside and closes the page. When
 * no page follows within the timeouts of WebPageClient, the last page shows, or opens outside
 * (see DispatchRunnable 14). A load error shows a text that reloads on a tap.
 */
public final class WebAdView extends DialogController {
	public final Handler handler = new Handler(Looper.getMainLooper());
	/** The token of this page's pending timeout. */
	public final Long timeoutToken = Long.valueOf(SystemClock.elapsedRealtimeNanos());
	public InterstitialOptions options;
	public WebView webView;
	public View contentView;
	public View errorView;
	public ProgressBar progressBar;
	public String currentUrl;
	public boolean loaded;
	public boolean loadFailed;

	public WebAdView(DialogHost host) {
		super(host);
	}

	@Override
	public View createView(Bundle arguments, Bundle state) {
		options = (InterstitialOptions) arguments.getSerializable("intlop");
		webView = i0_2.a(themedContext);
		if (webView == null) {
			return null;
		}
		i0_2.b(webView);
		progressBar = new ProgressBar(themedContext);
		progressBar.setIndeterminate(true);
		webView.setWebViewClient(new WebPageClient(this, progressBar, 0));
		webView.setVisibility(View.INVISIBLE);
		contentView = webView;
		TextView error = new TextView(themedContext);
		error.setText("\u21bb");
		error.setTextSize(32.0f);
		error.setVisibility(View.GONE);
		error.setOnClickListener(new TaggedClickListener(this, 1));
		errorView = error;
		FrameLayout frame = new FrameLayout(themedContext);
		frame.addView(webView, -1, -1);
		FrameLayout.LayoutParams centered = new FrameLayout.LayoutParams(-2, -2, android.view.Gravity.CENTER);
		frame.addView(progressBar, centered);
		frame.addView(error, new FrameLayout.LayoutParams(centered));
		webView.loadUrl(arguments.getString("url"));
		return frame;
	}

	@Override
	public String getKind() {
		return "webad";
	}

	@Override
	public void onDestroy() {
		handler.removeCallbacksAndMessages(timeoutToken);
		webView.destroy();
	}

	public final boolean isClosed() {
		return host.isClosed();
	}

	public final Context getHostContext() {
		return getHostActivity();
	}

	/** Hides the spinner. */
	public final void finishLoading() {
		progressBar.setVisibility(View.GONE);
	}

	/** True when the link is not a web page: it opens outside and the page closes. */
	public static boolean handleUrl(WebAdView adView, String url) {
		if (UrlChecks.isValidUrl(url)) {
			return false;
		}
		if (LinkOpener.open(adView.getHostActivity(), url, 0)) {
			adView.close();
		}
		return true;
	}
}
