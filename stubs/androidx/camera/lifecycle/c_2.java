/* Stand-in for a camera-library part of the image-capture pipeline (the library is not available here; no job reaches it). */
package androidx.camera.lifecycle;

import com.google.common.util.concurrent.ListenableFuture;
import camera.CameraRuntime;
import tasks.AsyncTransform;
import tasks.CompletedFuture;

/** The provider's initialisation step: once the previous step is done, hands on the runtime. */
public final class c_2 implements AsyncTransform {
    public final CameraRuntime runtime;
    public final int mode;

    public c_2(CameraRuntime runtime, int mode) {
        this.runtime = runtime;
        this.mode = mode;
    }

    @Override
    public ListenableFuture transform(Object input) {
        return new CompletedFuture(runtime);
    }
}
