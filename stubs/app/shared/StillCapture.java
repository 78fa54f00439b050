/* Stand-in for a camera-library part of the image-capture pipeline (the library is not available here; no job reaches it). */
package app.shared;

import java.util.concurrent.Callable;

/** A still capture: the work that takes the picture. */
public final class StillCapture {
    public final Callable<Object> capture;

    public StillCapture(Callable<Object> capture) {
        this.capture = capture;
    }
}
