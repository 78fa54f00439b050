/* Stand-in for a camera-library part (configuration, quirks, capture sessions) that no job reaches; the camera library is not available here. */
package app.shared;

/** A capture session being configured: its registry and its state listener. */
public final class CaptureHolder {
    public final SessionRegistry registry;
    public final Listener listener;

    public CaptureHolder(SessionRegistry registry, Listener listener) {
        this.registry = registry;
        this.listener = listener;
    }

    /** Told when the session is ready. */
    public interface Listener {
        void notifyReady(SynchronizedCaptureSession session);
    }
}
