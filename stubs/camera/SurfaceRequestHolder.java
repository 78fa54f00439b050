/* Stand-in for a camera-library part of the image-capture pipeline (the library is not available here; no job reaches it). */
package camera;

/** A surface request of a camera. */
public final class SurfaceRequestHolder {
    public final ActiveState camera;

    public SurfaceRequestHolder(ActiveState camera) {
        this.camera = camera;
    }

    /** Whether the camera is open. */
    public interface ActiveState {
        boolean isActive();
    }
}
