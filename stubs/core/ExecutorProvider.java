/* Stand-in for the camera library's executors (outside code, not available here). */
package core;

import java.util.concurrent.Executor;

/**
 * Stand-in for the camera library's executors: the direct executor runs a task on the calling
 * thread.
 */
public final class ExecutorProvider {
    private static final Executor DIRECT = Runnable::run;

    private ExecutorProvider() {
    }

    public static Executor direct() {
        return DIRECT;
    }
}
