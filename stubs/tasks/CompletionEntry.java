/* Stand-in for the services tasks library's completion entry (outside code, not available here). */
package tasks;

/**
 * Stand-in for the services tasks library's completion entry: the listener and the lock it is
 * called under.
 */
public final class CompletionEntry {
    public final Object lock = new Object();
    public CompletionListener listener;

    public CompletionEntry(CompletionListener listener) {
        this.listener = listener;
    }
}
