/* Stand-in for a camera-library part of the image-capture pipeline (the library is not available here; no job reaches it). */
package app.shared;

import concurrent.Completer;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Mode 1 turns the screen flash on, keeps the completer in the reference and completes it; mode 5
 * runs the image job of an internal image processor and completes with the job.
 */
public final class CompleterRunnable implements Runnable {
    public final Object owner;
    public final Object value;
    public final Completer completer;
    public final int mode;

    public CompleterRunnable(Object owner, Object value, Completer completer, int mode) {
        this.owner = owner;
        this.value = value;
        this.completer = completer;
        this.mode = mode;
    }

    @Override
    public void run() {
        switch (mode) {
            case 1:
                ((FlashController) owner).on = true;
                ((AtomicReference) value).set(completer);
                completer.complete(null);
                break;
            default:
                try {
                    ((Runnable) value).run();
                    completer.complete(value);
                } catch (RuntimeException e) {
                    completer.fail(e);
                }
                break;
        }
    }
}
