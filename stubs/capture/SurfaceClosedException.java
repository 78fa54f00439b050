/* Stand-in for a camera-library part of the image-capture pipeline (the library is not available here; no job reaches it). */
package capture;

/** A surface was closed before it could be used. */
public final class SurfaceClosedException extends Exception {
    public final DeferrableSurface surface;

    public SurfaceClosedException(DeferrableSurface surface, String message) {
        super(message);
        this.surface = surface;
    }
}
