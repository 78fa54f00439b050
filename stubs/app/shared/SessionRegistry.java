/* Stand-in for a camera-library part (configuration, quirks, capture sessions) that no job reaches; the camera library is not available here. */
package app.shared;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** The capture sessions being opened (pending) and configured (active), and who was added. */
public final class SessionRegistry {
    public final Object lock = new Object();
    public final Set active = new LinkedHashSet();
    public final Set pending = new LinkedHashSet();
    public final List added = new ArrayList();

    public void notifyAdded(Object holder) {
        synchronized (lock) {
            added.add(holder);
        }
    }
}
