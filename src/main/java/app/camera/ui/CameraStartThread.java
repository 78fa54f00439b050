/*
 * Opens a FrameTransport to the host and port in the CvMain settings on this background thread,
 * then requests the notification permission. The two callbacks it passes, CvMainRunnable modes 7
 * and 8, both launch the service.
 */
package app.camera.ui;

import app.settings.ui.Strings;
import activity.PermissionHelper;
import app.transport.FrameTransport;

import com.callelin.udpcamera.cv.CvMain;

import address.Endpoint;

public final class CameraStartThread extends Thread {
    public final CvMain main;

    public CameraStartThread(final CvMain main) {
        this.main = main;
    }

    @Override
    public void run() {
        final CvMain cvMain = main;
        final Endpoint destination = cvMain.settings.destination;
        final String destinationIp = destination.host;
        final int port = destination.port;

        // A failed open is only printed and shown to the user. The permission request below still
        // runs, so the service launches with sender not reassigned.
        try {
            cvMain.sender = new FrameTransport(destinationIp, port);
        } catch (Exception e) {
            e.printStackTrace(System.err);
            Strings.showMessage(e.toString());
        }

        PermissionHelper.requestPermission(
                "android.permission.POST_NOTIFICATIONS",
                new CvMainRunnable(cvMain, 7),
                new CvMainRunnable(cvMain, 8)
        );
    }
}
