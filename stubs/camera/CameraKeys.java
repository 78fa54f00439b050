/* Stand-in for the camera library's common option keys (the library is not available here). */
package camera;

public final class CameraKeys {
    /** A resolution.SizeSelector that picks the frame size. */
    public static final ConfigKey RESOLUTION_SELECTOR = new ConfigKey("resolutionSelector");
}
