/* Stand-in for the camera library's handler-scheduled future (outside code, not available here). */
package scheduling;

import concurrent.Completer;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Stand-in for the camera library's handler-scheduled future: posted to a handler, it runs the
 * callable and settles the completer it holds; cancelling clears the completer first, so a
 * cancelled run settles nothing.
 */
public final class ScheduledTaskFuture implements Runnable {
    public final AtomicReference completerRef = new AtomicReference();
    public final Callable callable;

    public ScheduledTaskFuture(Callable callable) {
        this.callable = callable;
    }

    @Override
    public void run() {
        Completer completer = (Completer) completerRef.getAndSet(null);
        if (completer == null) {
            return;
        }
        try {
            completer.complete(callable.call());
        } catch (Exception e) {
            completer.fail(e);
        }
    }
}
