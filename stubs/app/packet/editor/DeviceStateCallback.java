/* Stand-in for a camera-library part (configuration, quirks, capture sessions) that no job reaches; the camera library is not available here. */
package app.packet.editor;

/** The camera device's state callback: its session, and whether opening the device timed out. */
public final class DeviceStateCallback {
    public final Object session;
    public volatile boolean timedOut;

    public DeviceStateCallback(Object session) {
        this.session = session;
    }
}
