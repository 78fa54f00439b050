/* Stand-in for the camera library's propagating resolver (outside code, not available here). */
package futures;

import com.google.common.util.concurrent.ListenableFuture;
import concurrent.Completer;
import concurrent.Task;

import java.util.concurrent.ExecutionException;

/**
 * Stand-in for the camera library's propagating resolver: settles the completer with the
 * future's value or failure once the future is done.
 */
public final class FutureAdapter implements Task {
    public final ListenableFuture future;
    public final int mode;

    public FutureAdapter(ListenableFuture future, int mode) {
        this.future = future;
        this.mode = mode;
    }

    @Override
    public String setFutureResult(Completer completer) {
        future.addListener(() -> {
            try {
                completer.complete(future.get());
            } catch (ExecutionException e) {
                completer.fail(e.getCause());
            } catch (Exception e) {
                completer.fail(e);
            }
        }, Runnable::run);
        return "nonCancellationPropagating[" + future + "]";
    }
}
