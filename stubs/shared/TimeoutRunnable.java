/* Stand-in for a camera-library part (configuration, quirks, capture sessions) that no job reaches; the camera library is not available here. */
package shared;

import app.packet.editor.DeviceStateCallback;
import app.packet.editor.PacketFieldHolder;

import java.util.concurrent.atomic.AtomicBoolean;

/** The 2 s device time-out of a holder (kind 2): marks the device callback timed out, once. */
public final class TimeoutRunnable implements Runnable {
    public final PacketFieldHolder holder;
    public final int mode;

    public TimeoutRunnable(PacketFieldHolder holder, int mode) {
        this.holder = holder;
        this.mode = mode;
    }

    @Override
    public void run() {
        if (!((AtomicBoolean) holder.secondary).getAndSet(true)) {
            ((DeviceStateCallback) holder.tertiary).timedOut = true;
        }
    }
}
