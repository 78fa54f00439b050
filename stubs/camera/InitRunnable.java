/* Stand-in for a camera-library part of the image-capture pipeline (the library is not available here; no job reaches it). */
package camera;

import android.content.Context;

import concurrent.Completer;

import java.util.concurrent.Executor;

/** Initialises the camera runtime, then completes the completer. */
public final class InitRunnable implements Runnable {
    public final CameraRuntime runtime;
    public final Context context;
    public final Executor executor;
    public final int attempts;
    public final Completer completer;
    public final long startMillis;

    public InitRunnable(CameraRuntime runtime, Context context, Executor executor, int attempts, Completer completer, long startMillis) {
        this.runtime = runtime;
        this.context = context;
        this.executor = executor;
        this.attempts = attempts;
        this.completer = completer;
        this.startMillis = startMillis;
    }

    @Override
    public void run() {
        runtime.initialized = true;
        completer.complete(null);
    }
}
