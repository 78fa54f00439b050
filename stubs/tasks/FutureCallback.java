/* Stand-in for the camera library's future callback, called by {@link ChainCallback} (outside code, not available here). */
package tasks;

/**
 * Stand-in for the camera library's future callback, called by {@link ChainCallback}.
 */
public interface FutureCallback {
    void onSuccess(Object result);

    void onFailure(Throwable error);
}
