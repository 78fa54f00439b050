/* Stand-in for a camera-library part of the image-capture pipeline (the library is not available here; no job reaches it). */
package camera;

import concurrent.Completer;
import tasks.FutureCallback;

/** Settles the provider's completer once the runtime's initialisation is done. */
public final class InitCallback implements FutureCallback {
    public final Completer completer;
    public final CameraRuntime runtime;

    public InitCallback(Completer completer, CameraRuntime runtime) {
        this.completer = completer;
        this.runtime = runtime;
    }

    @Override
    public void onSuccess(Object result) {
        completer.complete(runtime);
    }

    @Override
    public void onFailure(Throwable error) {
        completer.fail(error);
    }
}
