package app.shared;

import capture.CameraEventListener;

/**
 * Shared instance of a {@link CameraEventListener} that adds no behavior of its own.
 */
public final class NoopCallback implements CameraEventListener {
    /**
     * The class holds no state, so this single instance is shared.
     */
    public static final NoopCallback EMPTY = new NoopCallback();
}
