/* Stand-in for the camera library's callback listener (outside code, not available here). */
package tasks;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * Stand-in for the camera library's callback listener: once the future is done, hands its value
 * or its failure to the callback.
 */
public final class ChainCallback implements Runnable {
    public final Future future;
    public final FutureCallback callback;

    public ChainCallback(Future future, FutureCallback callback) {
        this.future = future;
        this.callback = callback;
    }

    @Override
    public void run() {
        Object value;
        try {
            // Blocks if the future is not done yet and reports an interrupt as a failure; the
            // library's listener requires a done future.
            value = future.get();
        } catch (ExecutionException e) {
            callback.onFailure(e.getCause());
            return;
        } catch (RuntimeException | Error | InterruptedException e) {
            callback.onFailure(e);
            return;
        }
        callback.onSuccess(value);
    }
}
