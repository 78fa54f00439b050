// Stand-in for a missing part of the ad library merged into this app, written from its callers.
package ads;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;

import com.appbrain.AppBrainActivity;

import api.AdCallback;
import app.display.ShowRequest;
import app.packet.editor.DispatchRunnable;
import messages.AdSize;

/**
 * Opens the ad page over an activity: its arguments carry the options ("intlop"), the source
 * ("src"), the listener's id ("aid") and the banner's type and flag ("bt", "bo"). The library's
 * native app popup is not part of this build, so the popup also shows the page.
 */
public final class AlertDispatcher {
	public static volatile boolean enabled;

	public static boolean isEnabled() {
		return enabled;
	}

	public static boolean isOwnActivity(Activity activity) {
		return activity instanceof AppBrainActivity;
	}

	public static void show(Activity activity, ShowRequest request) {
		Bundle arguments = new Bundle();
		arguments.putSerializable("intlop", request.options);
		arguments.putInt("src", request.source.number);
		arguments.putInt("aid", RequestIds.enqueue(request.callback));
		if (request.position != -1) {
			arguments.putInt("bt", request.position);
			arguments.putBoolean("bo", request.enabled);
		}
		new DispatchRunnable(activity, arguments, 19).run();
	}

	public static void showSmartWall(Activity activity, boolean forced, InterstitialOptions options,
			AdCallback listener, AdSize source) {
		ShowRequest request = new ShowRequest(options, source == null ? AdSize.DIRECT : source);
		request.callback = listener;
		show(activity, request);
	}

	public static void showAppPopup(Activity activity, boolean forced, InterstitialOptions options,
			AdCallback listener) {
		showSmartWall(activity, forced, options, listener, null);
	}

	/** Full-screen, transparent window for the ad page. */
	public static void prepare(Dialog dialog) {
		Window window = dialog.getWindow();
		if (window != null) {
			window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		}
		dialog.setCanceledOnTouchOutside(false);
	}

	/** The view centred, with the overlay (if any) centred above it. */
	public static RelativeLayout wrapInContainer(View view, View overlay) {
		RelativeLayout layout = new RelativeLayout(view.getContext());
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		layout.addView(view, params);
		addOverlay(layout, overlay);
		return layout;
	}

	/** The view filling the layout, with the overlay centred above it. */
	public static RelativeLayout wrapWithOverlay(View view, View overlay) {
		RelativeLayout layout = new RelativeLayout(view.getContext());
		layout.addView(view, new RelativeLayout.LayoutParams(-1, -1));
		addOverlay(layout, overlay);
		return layout;
	}

	private static void addOverlay(RelativeLayout layout, View overlay) {
		if (overlay != null) {
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
			params.addRule(RelativeLayout.CENTER_IN_PARENT);
			layout.addView(overlay, params);
		}
	}
}
