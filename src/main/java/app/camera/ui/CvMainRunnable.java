/*
 * Dispatches CvMain actions by an integer mode, so one Runnable type can be handed to threads,
 * permission callbacks and the UI thread. Mode 2 prepares the screen and posts mode 5 to the UI
 * thread to show it. Mode 6 starts CameraStartThread, whose permission request passes modes 7 and
 * 8. Modes 3 and 4 reset the frame count and packet size views.
 */
package app.camera.ui;

import app.logging.Logger;
import app.settings.ui.Strings;

import com.callelin.udpcamera.cv.CvMain;

// One class for several CvMain callbacks, chosen by mode.
public final class CvMainRunnable implements Runnable {
    public final int mode;
    public final CvMain main;

    public CvMainRunnable(final CvMain main, final int mode) {
        this.mode = mode;
        this.main = main;
    }

    @Override
    public void run() {
        final CvMain cvMain = main;
        switch (mode) {
            case 0:
                cvMain.stopCapture();
                break;
            case 1:
                cvMain.checkCameraPermission();
                break;
            case 2:
                Logger.prepareScreen(cvMain);
                // Showing is posted as a separate mode 5 runnable rather than called directly.
                Strings.runOnUiThread(new CvMainRunnable(cvMain, 5));
                break;
            case 3:
                cvMain.frameCountView.setText("0");
                break;
            case 4:
                cvMain.packetSizeView.setText("0");
                cvMain.packetSizeView.setTextColor(Logger.defaultTextColor);
                cvMain.packetSizeBytesView.setTextColor(Logger.defaultTextColor);
                break;
            case 5:
                cvMain.show();
                break;
            case 6:
                new CameraStartThread(cvMain).start();
                break;
            case 7:
                CvMain.launchService(cvMain);
                break;
            // Modes 7 and 8 are identical, so the service launches whichever permission callback
            // fires.
            case 8:
                CvMain.launchService(cvMain);
                break;
            // Any mode outside 0 to 8 comes here. capturing is set only after startCapture
            // returns, so a throwing start leaves it false and a later run tries again. A second
            // run while it is true does nothing.
            default:
                if (!cvMain.capturing) {
                    try {
                        cvMain.startCapture();
                        cvMain.capturing = true;
                    } catch (Exception e) {
                        e.printStackTrace(System.err);
                        Strings.showMessage(e.toString());
                    }
                }
                break;
        }
    }
}
