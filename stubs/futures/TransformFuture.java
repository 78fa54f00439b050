/* Stand-in for the camera library's transform future (outside code, not available here). */
package futures;

import com.google.common.util.concurrent.ListenableFuture;
import concurrent.TaskFuture;
import tasks.AsyncTransform;

import java.util.concurrent.ExecutionException;

/**
 * Stand-in for the camera library's transform future: run as the source's listener, it settles
 * with the transform of the source's value, or with the source's failure.
 */
public final class TransformFuture extends TaskFuture implements Runnable {
    public final AsyncTransform function;
    public final ListenableFuture source;

    public TransformFuture(AsyncTransform function, ListenableFuture source) {
        this.function = function;
        this.source = source;
    }

    @Override
    public void run() {
        if (source.isCancelled()) {
            cancel(false);
            return;
        }
        try {
            ListenableFuture next = function.transform(source.get());
            next.addListener(() -> {
                try {
                    set(next.get());
                } catch (ExecutionException e) {
                    setException(e.getCause());
                } catch (Exception e) {
                    setException(e);
                }
            }, Runnable::run);
        } catch (ExecutionException e) {
            setException(e.getCause());
        } catch (Exception e) {
            setException(e);
        }
    }
}
