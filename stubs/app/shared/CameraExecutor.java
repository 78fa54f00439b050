/* Stand-in for a camera-library part of the image-capture pipeline (the library is not available here; no job reaches it). */
package app.shared;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The camera's single worker thread. */
public final class CameraExecutor {
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    public void submit(Runnable task) {
        worker.execute(task);
    }
}
