/*
 * Wraps a WorkerCallable so that, once it finishes, its outcome is posted to the main thread as a
 * DispatchRunnable with code 20 for the owning BackgroundTask. A normal result is passed along and
 * cancellation passes null. Nothing is posted if the task's cancelled flag is already set.
 */
package app.support;

import app.packet.editor.DispatchRunnable;
import tasks.WorkerCallable;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

public final class CallbackFutureTask extends FutureTask {

    public final BackgroundTask task;

    public CallbackFutureTask(BackgroundTask task, WorkerCallable callable) {
        super(callable);
        this.task = task;
    }

    @Override
    public final void done() {
        try {
            Object res = get();
            if (!task.cancelled.get()) {
                UiUtil.mainHandler.post(new DispatchRunnable(20, task, res));
            }
        } catch (InterruptedException unused) {
        } catch (ExecutionException e) {
            // A failure inside the callable is rethrown from done(), on the thread that ran the
            // task, wrapped with its original cause.
            throw new RuntimeException("An error occurred while executing doInBackground()", e.getCause());
        } catch (CancellationException unused2) {
            if (!task.cancelled.get()) {
                // Cancellation still notifies the main thread, with a null result.
                UiUtil.mainHandler.post(new DispatchRunnable(20, task, null));
            }
        }
    }
}
