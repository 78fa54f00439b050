/* Stand-in for the event transport's logging executor (outside code, not available here). */
package executor;

import android.util.Log;

import java.util.concurrent.Executor;

/**
 * Stand-in for the event transport's logging executor: runs each task on the wrapped executor and
 * logs what it throws instead of losing it.
 */
public final class ExecutorWrapper implements Executor {
    public final Executor delegate;

    public ExecutorWrapper(Executor delegate) {
        this.delegate = delegate;
    }

    @Override
    public void execute(Runnable task) {
        delegate.execute(() -> {
            try {
                task.run();
            } catch (Exception e) {
                Log.e("Executor", "Background execution failure.", e);
            }
        });
    }
}
