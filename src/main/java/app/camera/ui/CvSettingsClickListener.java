/*
 * Opens one of three settings screens, picked by mode. Mode 0 edits the destination, mode 1 the
 * frame size, and any other mode the whole Settings object. Each branch casts cvSettings.settings
 * to Settings, so that field must hold one or the click throws ClassCastException.
 */
package app.camera.ui;

import android.view.View;

import com.callelin.udpcamera.Settings;
import com.callelin.udpcamera.cv.CvSettings;

public final class CvSettingsClickListener implements View.OnClickListener {
    public final int mode;
    public final CvSettings settings;

    public CvSettingsClickListener(final CvSettings settings, final int mode) {
        this.mode = mode;
        this.settings = settings;
    }

    @Override
    public void onClick(final View view) {
        final CvSettings cvSettings = settings;
        switch (mode) {
            case 0:
                new UdpSettingsScreen(((Settings) cvSettings.settings).destination).show();
                break;
            case 1:
                new SettingsScreen(((Settings) cvSettings.settings).frameSize).show();
                break;
            default:
                new SettingsScreen((Settings) cvSettings.settings).show();
                break;
        }
    }
}
