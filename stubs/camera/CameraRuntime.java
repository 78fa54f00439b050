/* Stand-in for a camera-library part of the image-capture pipeline (the library is not available here; no job reaches it). */
package camera;

import java.util.concurrent.Executor;

/** The camera runtime: the executor its initialisation runs on, and whether it is ready. */
public final class CameraRuntime {
    public final Executor executor;
    public volatile boolean initialized;

    public CameraRuntime(Executor executor) {
        this.executor = executor;
    }
}
