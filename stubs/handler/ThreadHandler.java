/* Stand-in for the camera library's handler of its own thread (outside code; no job reaches it). */
package handler;

import android.os.Handler;
import android.os.HandlerThread;

/** A handler on a thread of its own. */
public final class ThreadHandler extends Handler {
    public ThreadHandler(String name) {
        super(start(name));
    }

    private static android.os.Looper start(String name) {
        HandlerThread thread = new HandlerThread(name);
        thread.start();
        return thread.getLooper();
    }
}
