/* Stand-in for the camera library's timeout resolver (outside code, not available here). */
package tasks;

import com.google.common.util.concurrent.ListenableFuture;
import concurrent.Completer;
import concurrent.Task;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutionException;

/**
 * Stand-in for the camera library's timeout resolver: passes on the future's result, or the
 * default value once the time-out has passed first.
 */
public final class TimeoutResolver implements Task {
    public final long timeoutMillis;
    public final ListenableFuture future;
    public final Object defaultValue;

    public TimeoutResolver(long timeoutMillis, ListenableFuture future, Object defaultValue) {
        this.timeoutMillis = timeoutMillis;
        this.future = future;
        this.defaultValue = defaultValue;
    }

    @Override
    public String setFutureResult(Completer completer) {
        Timer timer = new Timer(true);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                completer.complete(defaultValue);
            }
        }, timeoutMillis);
        future.addListener(() -> {
            timer.cancel();
            try {
                completer.complete(future.get());
            } catch (ExecutionException e) {
                completer.fail(e.getCause());
            } catch (Exception e) {
                completer.fail(e);
            }
        }, Runnable::run);
        return "TimeoutFuture[" + timeoutMillis + " ms, " + future + "]";
    }
}
