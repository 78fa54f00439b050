/* Stand-in for a camera-library part of the image-capture pipeline (the library is not available here; no job reaches it). */
package app.shared;

import concurrent.Completer;

/** Runs the still capture and settles the completer with its picture or its failure. */
public final class StillCaptureTask implements Runnable {
    public final StillCapture capture;
    public final Completer completer;

    public StillCaptureTask(StillCapture capture, Completer completer) {
        this.capture = capture;
        this.completer = completer;
    }

    @Override
    public void run() {
        try {
            completer.complete(capture.capture.call());
        } catch (Exception e) {
            completer.fail(e);
        }
    }
}
