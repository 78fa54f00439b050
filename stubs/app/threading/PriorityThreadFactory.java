// Stand-in for a missing part of the ad library merged into this app, written from its callers.
package app.threading;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/** Daemon threads of the given Java priority (1 is the lowest). */
public final class PriorityThreadFactory implements ThreadFactory {
	public final int priority;
	private final AtomicInteger count = new AtomicInteger();

	public PriorityThreadFactory(int priority) {
		this.priority = priority;
	}

	@Override
	public Thread newThread(Runnable runnable) {
		Thread thread = new Thread(runnable, "AppBrain #" + count.incrementAndGet());
		thread.setDaemon(true);
		thread.setPriority(priority);
		return thread;
	}
}
