/* Stand-in for the services tasks library's task, the result handed to a completion listener (outside code, not available here). */
package tasks;

/**
 * Stand-in for the services tasks library's task, the result handed to a completion listener.
 */
public interface Task {
    boolean isSuccessful();
}
