/* Stand-in for a camera-library part (configuration, quirks, capture sessions) that no job reaches; the camera library is not available here. */
package androidx.camera.camera2.internal.compat.quirk;

import android.util.Range;

/** A camera quirk; holds the frame-rate range to use instead of the camera's. */
public final class AeFpsRangeLegacyQuirk {
    public final Range<Integer> a;

    public AeFpsRangeLegacyQuirk(Range<Integer> range) {
        this.a = range;
    }
}
