/* Stand-in for a camera-library part (configuration, quirks, capture sessions) that no job reaches; the camera library is not available here. */
package androidx.camera.camera2.internal.compat.quirk;

import camera.CharacteristicsReader;

/** A camera quirk; holds the camera's characteristics. */
public final class TorchFlashRequiredFor3aUpdateQuirk {
    public final CharacteristicsReader a;

    public TorchFlashRequiredFor3aUpdateQuirk(CharacteristicsReader characteristics) {
        this.a = characteristics;
    }
}
