/*
 * Forwards camcorder profile queries straight to CamcorderProfile. As a value provider it returns
 * the install time in seconds, which it reads from the SDK preference store and writes there the
 * first time.
 */
package app.support;

import android.media.CamcorderProfile;

import app.shared.ProfileSource;

public final class DeviceProfiles implements ValueProvider, ProfileSource {
    @Override
    public boolean hasProfile(int i, int i2) {
        return CamcorderProfile.hasProfile(i, i2);
    }

    @Override
    public CamcorderProfile getProfile(int i, int i2) {
        return CamcorderProfile.get(i, i2);
    }

    // Install time in seconds, recorded on first use.
    @Override
    public Object get() {
        PrefsStore prefs = AppBrainPrefs.instance.getSdkPrefs();
        int i = 0;
        try {
            // Any read error is treated like a missing value, so a fresh timestamp is stored.
            i = (int) prefs.getLong("installed-since", 0);
        } catch (Exception unused) {
        }
        if (i == 0) {
            // Seconds since the epoch, narrowed to int, so later reads through getLong come back
            // as the same number.
            i = (int) (System.currentTimeMillis() / 1000);
            PrefsStore sdkPrefs = AppBrainPrefs.instance.getSdkPrefs();
            PrefsEditor editor = new PrefsEditor(sdkPrefs);
            editor.putInt("installed-since", i);
            AppBrainPrefs.applyEdit(editor);
        }
        return Integer.valueOf(i);
    }
}
