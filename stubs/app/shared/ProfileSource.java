// Stand-in for a missing part of the camera library merged into this app, written from its
// implementer (app.support.DeviceProfiles).
package app.shared;

import android.media.CamcorderProfile;

/** The device's camcorder profiles, by camera id and quality. */
public interface ProfileSource {
    boolean hasProfile(int cameraId, int quality);

    CamcorderProfile getProfile(int cameraId, int quality);
}
