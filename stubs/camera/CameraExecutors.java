/* Stand-in for a camera-library part of the image-capture pipeline (the library is not available here; no job reaches it). */
package camera;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/** The main-thread executor and the direct executor. */
public final class CameraExecutors {
    private CameraExecutors() {
    }

    public static Executor mainThreadExecutor() {
        Handler handler = new Handler(Looper.getMainLooper());
        return handler::post;
    }

    public static Executor directExecutor() {
        return Runnable::run;
    }
}
