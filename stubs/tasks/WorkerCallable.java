// Stand-in for a missing part of the ad library merged into this app, written from its callers.
package tasks;

import java.util.concurrent.Callable;

import app.support.BackgroundTask;

/** Runs a background task's work on the pool thread. */
public final class WorkerCallable implements Callable {
	public final BackgroundTask task;
	public volatile Object[] params;

	public WorkerCallable(BackgroundTask task) {
		this.task = task;
	}

	@Override
	public Object call() {
		task.started.set(true);
		return task.doInBackground();
	}
}
