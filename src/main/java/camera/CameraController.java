/*
 * Waits for the camera provider and binds the session to the activity with the back lens, keeping
 * the provider and the bound camera. The session field must be filled in before start is called.
 */
package camera;

import android.app.Activity;

import androidx.camera.lifecycle.d_2;

import common.CameraSession;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/** Binds the analysis use case to the back camera for the activity. */
public final class CameraController {
    public final Activity activity;
    public Object cameraProvider;
    public Object camera;
    public CameraSession session;

    public CameraController(Activity activity) {
        this.activity = activity;
    }

    /** Runs on the UI thread, after session is set. */
    public void start() throws InterruptedException, ExecutionException, TimeoutException {
        // This blocks the calling thread for up to 10 seconds and throws TimeoutException if the
        // provider is not ready by then.
        d_2 provider = d_2.getInstance(activity).get(10, TimeUnit.SECONDS);
        cameraProvider = provider;
        // The binding is tied to the activity's lifecycle, and its result is kept in camera.
        camera = provider.bindToLifecycle(activity, d_2.LENS_FACING_BACK, session);
    }
}
