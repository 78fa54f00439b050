/* Stand-in for a camera-library part (configuration, quirks, capture sessions) that no job reaches; the camera library is not available here. */
package androidx.camera.core.internal.compat.quirk;

/** An image-processing quirk; its instance in the quirk lookup means it applies. */
public final class LargeJpegImageQuirk {
}
