/* Stand-in for the futures library's listenable future (outside code, not available here). */
package async;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

/**
 * Stand-in for the futures library's listenable future: a Future that runs listeners once it is
 * done.
 */
public interface FutureResult<V> extends Future<V> {
    void addListener(Runnable listener, Executor executor);
}
