/* Stand-in for a camera-library part of the image-capture pipeline (the library is not available here; no job reaches it). */
package camera;

/** A surface request of a camera; counts the requests made. */
public final class SurfaceRequestHolder {
    public static int counter;

    public final ActiveState camera;

    public SurfaceRequestHolder(ActiveState camera) {
        this.camera = camera;
        counter++;
    }

    /** Whether the camera is open. */
    public interface ActiveState {
        boolean isActive();
    }
}
