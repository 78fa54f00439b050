/*
 * Runs a queued Runnable on the background pool and, once it has finished, clears the owning
 * TaskExecutor's current task and calls drain so the next queued task can start.
 */
package app.support;

import app.shared.TaskExecutor;

public final class CallbackTask extends BackgroundTask {
    public final TaskExecutor owner;
    public final Runnable task;

    public CallbackTask(TaskExecutor taskQueue, Runnable runnable) {
        owner = taskQueue;
        task = runnable;
    }

    @Override
    public Object doInBackground() {
        task.run();
        return null;
    }

    @Override
    public void onPostExecute(Object obj) {
        TaskExecutor taskQueue = owner;
        taskQueue.current = null;
        taskQueue.drain();
    }
}
