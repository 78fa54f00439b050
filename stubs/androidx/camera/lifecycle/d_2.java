/*
 * Stand-in for the camera library's process camera provider (the library is not available here).
 * It binds use cases to the stand-in camera device, StandInCamera.
 */
package androidx.camera.lifecycle;

import android.content.Context;

import common.CameraSession;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

public final class d_2 {
    public static final int LENS_FACING_BACK = 1;

    /** The one provider of the process. */
    public static d_2 h;

    public final Object a = new Object();
    /** The provider's initialisation; done at once here. */
    public Object c;
    /** The cameras bound to lifecycles. */
    public final Repository d = new Repository();
    public int operatingMode;

    /** The provider, once ready. */
    public static synchronized Future<d_2> getInstance(Context context) {
        if (h == null) {
            h = new d_2();
        }
        FutureTask<d_2> future = new FutureTask<>(() -> h);
        future.run();
        h.c = future;
        return future;
    }

    /** Sets the camera operating mode; 0 is unspecified. */
    public static void b(d_2 provider, int mode) {
        provider.operatingMode = mode;
    }

    /** Opens the camera facing that way and starts delivering frames to the use case. */
    public StandInCamera bindToLifecycle(Object owner, int lensFacing, CameraSession session) {
        // The owner is ignored and frames start at once, whereas the camera library's provider
        // opens the camera only while the owner's lifecycle is started.
        StandInCamera camera = new StandInCamera(lensFacing, session);
        d.add(camera);
        camera.start();
        return camera;
    }

    public static final class Repository {
        private final List<StandInCamera> cameras = new ArrayList<>();

        synchronized void add(StandInCamera camera) {
            cameras.add(camera);
        }

        /** Unbinds every use case: the cameras stop delivering frames. */
        public synchronized void j() {
            for (StandInCamera camera : cameras) {
                camera.close();
            }
            cameras.clear();
        }
    }
}
