/* Stand-in for a camera-library part (configuration, quirks, capture sessions) that no job reaches; the camera library is not available here. */
package shared;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/** A camera's session: the scheduler its time-outs run on. */
public final class CameraSession {
    public final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
}
