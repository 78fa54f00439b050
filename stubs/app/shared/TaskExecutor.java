// Stand-in for a missing part of the ad library merged into this app, written from its callers.
package app.shared;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import app.support.CallbackTask;
import app.support.QueuedTask;

/**
 * Runs its tasks one at a time, in order, each on the shared pool (the next starts when the last
 * has finished). A task may also be posted with a delay through the main thread's handler; a
 * repost of the same task replaces the pending one.
 */
public final class TaskExecutor {
	/** Posted, not yet queued tasks: the original task to its wrapper. */
	public final Map tasks = new HashMap();
	public final Handler handler = new Handler(Looper.getMainLooper());
	public final Queue queue = new ConcurrentLinkedQueue();
	/** Set while the runner drains the queue on a thread of its own. */
	public volatile boolean busy;
	public final Runnable runner = this::drain;
	/** The task running now, if any. */
	public CallbackTask current;

	public final void execute(Runnable task) {
		new QueuedTask(this, task, 0).run();
	}

	/** Starts the next task unless one is running. */
	public final synchronized void drain() {
		if (current == null) {
			Runnable next = (Runnable) queue.poll();
			if (next != null) {
				current = new CallbackTask(this, next);
				current.executeTask();
			}
		}
	}
}
