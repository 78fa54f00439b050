/* Stand-in for a camera-library part (configuration, quirks, capture sessions) that no job reaches; the camera library is not available here. */
package androidx.camera.camera2.internal.compat.quirk;

/**
 * A device quirk; its instance in the quirk registry means it applies. b() and c() tell whether
 * this device is one of the two phone families with their own excluded sizes; the stand-in device
 * is neither.
 */
public final class ExcludedSupportedSizesQuirk {
    public static boolean b() {
        return false;
    }

    public static boolean c() {
        return false;
    }
}
