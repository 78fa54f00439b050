// Stand-in for a missing part of the ad library merged into this app, written from its callers.
package dialogs;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;

import ads.DialogController;
import ads.DialogHost;
import ads.OfferwallPage;

/**
 * What an ad dialog shows: the page controller built from the dialog's arguments, and when it
 * was first shown (kept across recreation under "StartTime").
 */
public final class DialogState {
	public Object controller;
	public long startTime;

	public final View createView(DialogHost host, Bundle savedState) {
		startTime = savedState == null ? SystemClock.elapsedRealtime() : savedState.getLong("StartTime");
		OfferwallPage page = new OfferwallPage(host);
		controller = page;
		View view = page.createView(host.getArguments(), savedState);
		if (view == null) {
			// Nothing to show: the dialog closes at once.
			controller = null;
			host.close();
			return new View(host.getActivity());
		}
		return view;
	}

	public final void resume() {
		if (controller != null) {
			((DialogController) controller).onResume();
		}
	}
}
