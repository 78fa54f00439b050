/* Stand-in for the services tasks library's on-complete listener (outside code, not available here). */
package tasks;

/**
 * Stand-in for the services tasks library's on-complete listener.
 */
public interface CompletionListener {
    void onComplete(Task task);
}
