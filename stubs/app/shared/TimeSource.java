/* Stand-in for a camera-library part (configuration, quirks, capture sessions) that no job reaches; the camera library is not available here. */
package app.shared;

/** A capture session's state callback: told when a session is closed or becomes active. */
public class TimeSource {
    public int closedCount;
    public int activeCount;

    public void notifyClosed(TimeSource session) {
        closedCount++;
    }

    public void notifyActive(TimeSource session) {
        activeCount++;
    }
}
