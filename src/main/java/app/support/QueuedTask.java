/*
 * Enqueues a task on a TaskExecutor and then, if the executor is busy, hands its runner to
 * runOffMainThread, or otherwise drains the queue at once.
 */
package app.support;

import app.shared.TaskExecutor;

import java.util.Map;
import java.util.Queue;

public final class QueuedTask implements Runnable {
    // Kind 0 adds the task to the queue; any other kind first removes it from the pending map.
    public final TaskExecutor owner;
    public final Runnable task;
    public final int kind;

    public QueuedTask(TaskExecutor taskQueue, Runnable runnable, int kind) {
        this.kind = kind;
        owner = taskQueue;
        task = runnable;
    }

    @Override
    public void run() {
        switch (kind) {
        case 0:
            ((Queue) owner.queue).add(task);
            if (owner.busy) {
                AppBrainPrefs.instance.runOffMainThread((Runnable) owner.runner);
                break;
            } else {
                owner.drain();
                break;
            }
        // Removing the task from the pending map before adding it to the queue keeps it from being
        // held in both at once.
        default:
            ((Map) owner.tasks).remove(task);
            ((Queue) owner.queue).add(task);
            if (owner.busy) {
                AppBrainPrefs.instance.runOffMainThread((Runnable) owner.runner);
                break;
            } else {
                owner.drain();
                break;
            }
        }
    }
}
