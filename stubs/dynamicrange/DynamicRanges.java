/* Stand-in for a camera-library part (configuration, quirks, capture sessions) that no job reaches; the camera library is not available here. */
package dynamicrange;

import app.menu.popup.MediationAdapter;

/** The dynamic ranges of a camera that reports no profiles: standard range only. */
public final class DynamicRanges {
    public static final MediationAdapter fallback = new MediationAdapter(null, 2);

    private DynamicRanges() {
    }
}
