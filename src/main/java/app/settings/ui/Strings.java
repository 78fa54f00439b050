/*
 * Holds the current activity statically and works through it: strings, the UI thread, popups added
 * over the window and removed, messages and toasts. getString, runOnUiThread and showPopup need
 * currentActivity set; post does not.
 */
package app.settings.ui;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Toast;

import activity.AppActivity;
import app.popup.PopupBase;

/**
 * The current activity and what the screens do through it: strings, the UI thread, popups and
 * messages.
 */
public final class Strings {

	public static Activity currentActivity;

	/** The current activity, null while there is none. */
	public static AppActivity getActivity() {
		return (AppActivity) currentActivity;
	}

	public static String get(int resId) {
		return getString(resId);
	}

	public static String getString(int resId) {
		// Throws NullPointerException while no activity is set.
		return currentActivity.getString(resId);
	}

	public static LayoutInflater getInflater() {
		return AppBase.inflater;
	}

	/** Runs r on the main thread later, from any thread. */
	public static void post(Runnable r) {
		// The runnable always runs later through the main looper, even when called on the main
		// thread, unlike Activity.runOnUiThread, which runs it at once there.
		new Handler(Looper.getMainLooper()).post(r);
	}

	public static void runOnUiThread(Runnable r) {
		currentActivity.runOnUiThread(r);
	}

	/** Puts the popup over the whole window. */
	public static void showPopup(PopupBase popup) {
		// Each call adds another full-window layer above the current content.
		currentActivity.addContentView(popup, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public static void dismissPopup(PopupBase popup) {
		ViewGroup parent = (ViewGroup) popup.getParent();
		// A popup with no parent is ignored, so dismissing it twice does nothing the second time.
		if (parent != null) {
			parent.removeView(popup);
		}
	}

	/** Shows text in a message popup; may be called from any thread. */
	public static void showMessage(final String text) {
		post(new Runnable() {
			@Override
			public void run() {
				PopupBase popup = new RestartNoticeMessage(text, null);
				popup.bindOutsideClick();
				popup.showPopup();
			}
		});
	}

	/** Shows text briefly in a toast; may be called from any thread. */
	public static void showToast(final String text) {
		post(new Runnable() {
			@Override
			public void run() {
				// currentActivity is read when the toast runs, not when showToast is called.
				Toast.makeText(currentActivity, text, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
