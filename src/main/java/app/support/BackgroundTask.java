package app.support;

import tasks.WorkerCallable;
import app.threading.PriorityThreadFactory;

import java.util.LinkedList;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Runs doInBackground on a shared pool and passes its result to onPostExecute.
 */
public abstract class BackgroundTask {
    public static volatile ExecutorService executor =
            Executors.newFixedThreadPool(computePoolSize(),
                    new PriorityThreadFactory(1));

    static {
        new LinkedList<>();
    }

    private static int computePoolSize() {
        // Two threads per core, kept between 4 and 16: 1 core gives 4, 4 cores give 8, 12 cores
        // give 16.
        return Math.min(16, Math.max(4, Platform.runtime().coreCount() * 2));
    }

    public static void executeOnPool(Runnable runnable) {
        executor.execute(runnable);
    }

    /**
     * Current state of the task: 1 is pending, 2 running, 3 finished.
     */
    public volatile int status = 1;

    public final AtomicBoolean started = new AtomicBoolean();
    public final AtomicBoolean cancelled = new AtomicBoolean();

    public final WorkerCallable worker = new WorkerCallable(this);
    public final CallbackFutureTask workerTask = new CallbackFutureTask(this, worker);

    /**
     * Starts the task on the pool with the given parameters. A task can be executed only once.
     */
    public final void executeTask(Object... params) {
        // Use a temporary variable instead of 'executor' because it is volatile.
        Executor exec = executor;
        // Only a pending task (status 1) may start; running or finished tasks throw.
        switch (status) {
        case 2:
            throw new IllegalStateException("Cannot execute task:"
                    + " the task is already running.");
        case 3:
            throw new IllegalStateException("Cannot execute task:"
                    + " the task has already been executed (a task can be executed"
                    + " only once)");
        }
        // Status is set before submitting so a second call made after this point sees it as
        // running.
        status = 2;
        worker.params = params;
        exec.execute(workerTask);
    }

    /**
     * The work of this task. The value returned from here is what
     * {@link #onPostExecute(Object)} receives.
     */
    public abstract Object doInBackground();

    /**
     * Receives the value returned by {@link #doInBackground()}.
     */
    public abstract void onPostExecute(Object result);
}
