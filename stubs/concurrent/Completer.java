/* Stand-in for the futures library's completer (outside code, not available here). */
package concurrent;

/**
 * Stand-in for the futures library's completer: the handle a resolver uses to settle the future
 * it was given.
 */
public final class Completer {
    public final TaskFuture future;

    public Completer(TaskFuture future) {
        this.future = future;
    }

    public boolean complete(Object value) {
        return future.set(value);
    }

    public boolean fail(Throwable error) {
        return future.setException(error);
    }
}
