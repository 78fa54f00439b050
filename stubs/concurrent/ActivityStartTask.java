// Stand-in for a missing part of the ad library merged into this app, written from its callers.
package concurrent;

import android.app.Activity;

import tasks.LifecycleDispatcher;

/** A started activity joins the dispatcher's set (its stop takes it out again). */
public final class ActivityStartTask implements Runnable {
	public final LifecycleDispatcher dispatcher;
	public final Activity activity;
	public final boolean ownActivity;

	public ActivityStartTask(LifecycleDispatcher dispatcher, Activity activity, boolean ownActivity) {
		this.dispatcher = dispatcher;
		this.activity = activity;
		this.ownActivity = ownActivity;
	}

	@Override
	public void run() {
		dispatcher.activities.add(activity);
	}
}
