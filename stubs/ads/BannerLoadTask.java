/* Stand-in for a missing part of the ad library merged into this app (banners), written from its callers: off the
 * main thread, starts the library for a banner whose app did not start it, then reports whether ads may show. */
package ads;

import app.support.BackgroundTask;
import app.support.ResultCallback;

public final class BannerLoadTask extends BackgroundTask {
    public final BannerAdController controller;
    public final ResultCallback callback;

    public BannerLoadTask(BannerAdController controller, ResultCallback callback) {
        this.controller = controller;
        this.callback = callback;
    }

    @Override
    public Object doInBackground() {
        SdkInitializer.instance.initialize(controller.host.getContext(), false);
        return AdUtil.isReady();
    }

    @Override
    public void onPostExecute(Object result) {
        callback.onResult(result);
    }
}
