/* Stand-in for the camera library's config check (the library is not available here). */
package camera;

public final class CameraRegistry {
    /** The stand-in camera takes any config, so there is nothing to check. */
    public static void register(CameraConfig config) {
    }
}
