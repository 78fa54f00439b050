/* Stand-in for the camera library's future helpers (outside code, not available here). */
package helpers;

import tasks.CompletedFuture;

/**
 * Stand-in for the camera library's future helpers.
 */
public final class FutureUtils {
    private FutureUtils() {
    }

    public static CompletedFuture immediateFuture(Object value) {
        return new CompletedFuture(value);
    }
}
