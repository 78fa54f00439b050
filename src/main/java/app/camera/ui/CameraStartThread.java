package app.camera.ui;

import app.settings.ui.Strings;
import app.system.Permissions;
import app.transport.FrameTransport;

import com.callelin.udpcamera.cv.CvMain;

import e1.d_2;

public final class CameraStartThread extends Thread {
    public final CvMain main;

    public CameraStartThread(final CvMain main) {
        this.main = main;
    }

    @Override
    public void run() {
        final CvMain cvMain = main;
        final d_2 billingResult = cvMain.settings.udp;
        final String destinationIp = billingResult.c;
        final int port = billingResult.b;

        // A failed transport setup is only reported and leaves sender as it was; the permission
        // request and service launch below still run.
        try {
            cvMain.sender = new FrameTransport(destinationIp, port);
        } catch (Exception e) {
            e.printStackTrace(System.err);
            Strings.showMessage(e.toString());
        }

        // The granted and refused callbacks both perform the same service launch.
        Permissions.request(
                "android.permission.POST_NOTIFICATIONS",
                new CvMainRunnable(cvMain, 7),
                new CvMainRunnable(cvMain, 8)
        );
    }
}
