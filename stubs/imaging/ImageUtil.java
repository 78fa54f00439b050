/* Stand-in for a camera-library part of the image-capture pipeline (the library is not available here; no job reaches it). */
package imaging;

/** Checks of the processor's state and thread. */
public final class ImageUtil {
    private ImageUtil() {
    }

    /** Fails unless the value is present when it must be (or absent when it must not). */
    public static void checkState(Object value, boolean present) {
        if ((value != null) != present) {
            throw new IllegalStateException(present ? "Not set" : "Already set");
        }
    }

    /** Fails when called off the owner thread. */
    public static void checkThread(Object owner) {
        if (owner != Thread.currentThread()) {
            throw new IllegalStateException("Not in the owner thread");
        }
    }
}
