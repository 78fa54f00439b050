/* Stand-in for the camera library's completer callback (outside code, not available here). */
package futures;

import concurrent.Completer;
import tasks.FutureCallback;

/**
 * Stand-in for the camera library's completer callback: passes a future's outcome to the
 * completer.
 */
public final class CompleterCallback implements FutureCallback {
    public final Completer completer;

    public CompleterCallback(Completer completer) {
        this.completer = completer;
    }

    @Override
    public void onSuccess(Object result) {
        completer.complete(result);
    }

    @Override
    public void onFailure(Throwable error) {
        completer.fail(error);
    }
}
