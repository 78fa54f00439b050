/* Stand-in for the camera library's future chain (outside code, not available here). */
package tasks;

import com.google.common.util.concurrent.ListenableFuture;
import concurrent.Completer;
import concurrent.TaskFuture;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Stand-in for the camera library's future chain: wraps a future and chains asynchronous steps
 * after it. A failure or cancellation of a step passes down the chain.
 */
public class FutureChain implements ListenableFuture {
    public final ListenableFuture delegate;
    public Completer completer;

    public FutureChain(ListenableFuture delegate) {
        this.delegate = delegate;
    }

    public static FutureChain from(Object future) {
        return future instanceof FutureChain ? (FutureChain) future : new FutureChain((ListenableFuture) future);
    }

    public FutureChain transformAsync(AsyncTransform function, Executor executor) {
        TaskFuture next = new TaskFuture();
        addListener(() -> {
            Object value;
            try {
                value = get();
            } catch (ExecutionException e) {
                next.setException(e.getCause());
                return;
            } catch (Exception e) {
                next.setException(e);
                return;
            }
            try {
                ListenableFuture step = function.transform(value);
                step.addListener(() -> {
                    try {
                        next.set(step.get());
                    } catch (ExecutionException e) {
                        next.setException(e.getCause());
                    } catch (Exception e) {
                        next.setException(e);
                    }
                }, Runnable::run);
            } catch (Exception e) {
                next.setException(e);
            }
        }, executor);
        // Cancelling the returned chain leaves this input and the running step going; the
        // library's transform passes the cancellation back to both.
        return new FutureChain(next);
    }

    @Override
    public void addListener(Runnable listener, Executor executor) {
        delegate.addListener(listener, executor);
    }

    @Override
    public boolean cancel(boolean mayInterrupt) {
        return delegate.cancel(mayInterrupt);
    }

    @Override
    public boolean isCancelled() {
        return delegate.isCancelled();
    }

    @Override
    public boolean isDone() {
        return delegate.isDone();
    }

    @Override
    public Object get() throws InterruptedException, ExecutionException {
        return delegate.get();
    }

    @Override
    public Object get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        return delegate.get(timeout, unit);
    }
}
