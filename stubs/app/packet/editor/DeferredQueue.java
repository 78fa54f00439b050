// Stand-in for a missing part of the ad library merged into this app, written from its callers.
package app.packet.editor;

import java.util.ArrayList;

import app.support.AppBrainPrefs;
import app.support.BackgroundTask;
import app.support.UiUtil;

/**
 * Holds the library's tasks until its preferences are loaded; after its release a queue takes
 * no more tasks and its callers run them themselves.
 */
public final class DeferredQueue {
    public final AppBrainPrefs owner;
    public final int mode;
    public final ArrayList<Runnable> tasks = new ArrayList<>();
    public boolean released;

    public DeferredQueue(AppBrainPrefs owner, int mode) {
        this.owner = owner;
        this.mode = mode;
    }

    /** True if the queue took the task. */
    public static boolean enqueue(DeferredQueue queue, Runnable task) {
        synchronized (queue) {
            if (queue.released) {
                return false;
            }
            queue.tasks.add(task);
            return true;
        }
    }

    /** Runs the held tasks, on the main thread or on the pool, in the order they came. */
    public void release(boolean onMainThread) {
        ArrayList<Runnable> held;
        synchronized (this) {
            released = true;
            held = new ArrayList<>(tasks);
            tasks.clear();
        }
        for (Runnable task : held) {
            if (onMainThread) {
                UiUtil.runOnMain(task);
            } else {
                BackgroundTask.executeOnPool(task);
            }
        }
    }
}
