/* Stand-in for the futures library's resolver (outside code, not available here). */
package concurrent;

/**
 * Stand-in for the futures library's resolver: attaches the completer to the work and returns a
 * label for it.
 */
public interface Task {
    String setFutureResult(Completer completer);
}
