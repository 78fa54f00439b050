/*
 * Shows the camera-permission-denied toast when run; every mode value takes the single default
 * branch.
 */
package shared;

import app.settings.ui.Strings;

import com.callelin.udpcamera.R;

/** Runs when a permission is refused; the mode says which. 25: the camera, nothing is started. */
public final class PermissionRequest implements Runnable {
    public final String permission;
    public final int mode;

    public PermissionRequest(String permission, int mode) {
        this.permission = permission;
        this.mode = mode;
    }

    @Override
    public void run() {
        switch (mode) {
            default:
                // The message is looked up from resources when run, not when the request is built.
                Strings.showToast(Strings.getString(R.string.err_camera_permission_denied));
                break;
        }
    }
}
