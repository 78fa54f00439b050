/* Stand-in for a camera-library part (configuration, quirks, capture sessions) that no job reaches; the camera library is not available here. */
package app.shared;

/** A capture session, which is also its own state callback: told when it is closed or becomes active. */
public class SynchronizedCaptureSession {
    public int closedCount;
    public int activeCount;

    public void notifyClosed(SynchronizedCaptureSession session) {
        closedCount++;
    }

    public void notifyActive(SynchronizedCaptureSession session) {
        activeCount++;
    }
}
