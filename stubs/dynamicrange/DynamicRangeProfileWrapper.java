/* Stand-in for a camera-library part (configuration, quirks, capture sessions) that no job reaches; the camera library is not available here. */
package dynamicrange;

import android.hardware.camera2.params.DynamicRangeProfiles;

/** The camera's dynamic range profiles (API 33 and up). */
public final class DynamicRangeProfileWrapper {
    public final DynamicRangeProfiles profiles;

    public DynamicRangeProfileWrapper(DynamicRangeProfiles profiles) {
        this.profiles = profiles;
    }
}
