/* Stand-in for the futures library's callback-to-future adapter (outside code, not available here). */
package executors;

import com.google.common.util.concurrent.ListenableFuture;
import concurrent.Completer;
import concurrent.Task;
import concurrent.TaskFuture;

/**
 * Stand-in for the futures library's callback-to-future adapter: a new future that the resolver
 * settles through its completer. A resolver that throws fails the future.
 */
public final class FutureAdapter {
    private FutureAdapter() {
    }

    public static ListenableFuture getFuture(Task resolver) {
        TaskFuture future = new TaskFuture();
        Completer completer = new Completer(future);
        try {
            // Any string the resolver returns is dropped here, while the futures library's adapter
            // keeps it as a tag in the future's description.
            resolver.setFutureResult(completer);
        } catch (Exception e) {
            completer.fail(e);
        }
        return future;
    }
}
