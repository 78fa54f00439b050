/* Stand-in for a camera-library part (configuration, quirks, capture sessions) that no job reaches; the camera library is not available here. */
package androidx.camera.camera2.internal.compat.quirk;

/** A device quirk; its instance in the quirk registry means it applies. */
public final class SmallDisplaySizeQuirk {
}
