/* Stand-in for a camera-library part of the image-capture pipeline (the library is not available here; no job reaches it). */
package app.shared;

/** A synchronized capture session, named in its log lines. */
public final class SyncCaptureSession {
    public final String id;

    public SyncCaptureSession(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return id;
    }
}
