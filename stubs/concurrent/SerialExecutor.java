// Stand-in for a missing part of the ad library merged into this app, written from its callers.
package concurrent;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

import app.support.BackgroundTask;

/** Runs its tasks one after another, in order, on the shared pool. */
public final class SerialExecutor implements Executor {
	private final ArrayDeque<Runnable> tasks = new ArrayDeque<>();
	private boolean running;

	@Override
	public synchronized void execute(Runnable task) {
		tasks.add(task);
		if (!running) {
			running = true;
			BackgroundTask.executeOnPool(this::drain);
		}
	}

	private void drain() {
		while (true) {
			Runnable task;
			synchronized (this) {
				task = tasks.poll();
				if (task == null) {
					running = false;
					return;
				}
			}
			task.run();
		}
	}
}
