/* Stand-in for a missing part of the ad library merged into this app (banners), written from its callers: the
 * banner view. It hands its lifecycle and measuring to the controller of its host's state. */
package banner;

import android.content.Context;
import android.widget.FrameLayout;

import ads.LifecycleListener;

public class BannerLayout extends FrameLayout {
    public final BannerHost host = new BannerHost(this);
    /** Set once the view is given up: no new ad is started for it. */
    public boolean released;

    public BannerLayout(Context context) {
        super(context);
    }

    /** Measures the view as a plain FrameLayout with the given specs. */
    public static void measure(BannerLayout view, int widthSpec, int heightSpec) {
        view.measureFrame(widthSpec, heightSpec);
    }

    private void measureFrame(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        LifecycleListener controller = host.state.controller;
        if (controller == null) {
            super.onMeasure(widthSpec, heightSpec);
        } else {
            controller.onSizeChanged(widthSpec, heightSpec);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        LifecycleListener controller = host.state.controller;
        if (controller != null) {
            controller.onStart();
            controller.onClose();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LifecycleListener controller = host.state.controller;
        if (controller != null) {
            controller.onPause();
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        LifecycleListener controller = host.state.controller;
        if (controller != null) {
            controller.onClose();
        }
    }
}
