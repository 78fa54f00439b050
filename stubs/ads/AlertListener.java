// Stand-in for a missing part of the ad library merged into this app, written from its callers.
package ads;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;

import app.menu.popup.DeferredPopupAction;
import com.google.android.gms.internal.play_billing.i0_2;
import core.AppContext;
import messages.AdResponse;

/**
 * A server alert shown as a web page in a dialog over an activity: the page is the alert's
 * message (HTML). show() loads it; once loaded, onLoaded (the popup action) adds the fragment
 * that shows the dialog. A link opens outside and "close://" cancels (see WebPageClient).
 */
public final class AlertListener extends Dialog {
	public final AdResponse adInfo;
	public final WebView webView;
	/** The dialog's content, null when the system has no WebView. */
	public final View view;
	public DeferredPopupAction popup;
	public Runnable onLoaded;
	public boolean loaded;
	public boolean failed;
	public boolean cancelled;
	public boolean closing;

	public AlertListener(Activity activity, AdResponse adInfo) {
		super(activity);
		setOwnerActivity(activity);
		this.adInfo = adInfo;
		this.webView = i0_2.a(activity);
		this.view = webView;
		if (webView != null) {
			i0_2.b(webView);
			webView.setWebViewClient(new WebPageClient(this, activity, 1));
			setContentView(webView);
		}
		setOnCancelListener(new DialogCancelListener(this));
	}

	public static void register(AlertListener dialog) {
		SharedState.seen.add(dialog);
	}

	/** Loads the alert's page; it becomes the current alert. */
	public static void show(AlertListener dialog) {
		if (dialog.webView == null) {
			SharedState.seen.remove(dialog);
			return;
		}
		dialog.onLoaded = dialog.popup;
		AppContext.currentAlert = dialog.adInfo;
		dialog.webView.loadDataWithBaseURL(null, dialog.adInfo.message, "text/html", "UTF-8", null);
	}

	@Override
	public void dismiss() {
		closing = true;
		SharedState.seen.remove(this);
		super.dismiss();
	}
}
