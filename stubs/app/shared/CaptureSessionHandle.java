/* Stand-in for a camera-library part of the image-capture pipeline (the library is not available here; no job reaches it). */
package app.shared;

import com.google.common.util.concurrent.ListenableFuture;
import tasks.CompletedFuture;

/** A capture session that can be stopped and resumed. */
public final class CaptureSessionHandle {
    public boolean running = true;

    public void stop() {
        running = false;
    }

    public ListenableFuture resume() {
        running = true;
        return new CompletedFuture(null);
    }
}
