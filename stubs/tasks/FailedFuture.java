/* Stand-in for the camera library's immediate failed future (outside code, not available here). */
package tasks;

import java.util.concurrent.ExecutionException;

/**
 * Stand-in for the camera library's immediate failed future.
 */
public class FailedFuture extends CompletedFuture {
    public final Throwable error;

    public FailedFuture(Throwable error) {
        super(null);
        this.error = error;
    }

    @Override
    public Object get() throws ExecutionException {
        throw new ExecutionException(error);
    }
}
