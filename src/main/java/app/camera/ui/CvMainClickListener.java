/*
 * Handles clicks for CvMain by the mode fixed at construction. Mode 0 starts the camera-permission
 * check.
 */
package app.camera.ui;

import android.view.View;

import com.callelin.udpcamera.cv.CvMain;

public final class CvMainClickListener implements View.OnClickListener {
    public final int mode;
    public final CvMain main;

    public CvMainClickListener(final CvMain main, final int mode) {
        this.mode = mode;
        this.main = main;
    }

    @Override
    public void onClick(View v) {
        final CvMain cvMain = main;
        switch (mode) {
            case 0:
                cvMain.checkCameraPermission();
                break;
            // Every mode other than 0 lands here, so an unexpected mode also stops capture.
            default:
                cvMain.stopCapture();
                break;
        }
    }
}
