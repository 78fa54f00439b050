/* Stand-in for merged library lambdas (a Runnable on a target, chosen by mode). */
package androidx.activity;

import android.os.Handler;

import app.packet.editor.PacketFieldHolder;
import scheduling.ScheduledTaskFuture;

import java.util.concurrent.Future;

/**
 * Stand-in for merged library lambdas (a Runnable on a target, chosen by mode). Mode 2: when the
 * handler-scheduled future of the holder (handler, callable, future) is cancelled before it ran,
 * remove it from the handler. Mode 4: cancel the future. Ad library: mode 17 hides the ad page's
 * loading overlay, mode 20 reads the advertising id, mode 13 remakes a measured banner's ad.
 */
public final class a_2 implements Runnable {
    public final Object b;
    public final int mode;

    public a_2(Object target, int mode) {
        this.b = target;
        this.mode = mode;
    }

    @Override
    public void run() {
        switch (mode) {
            case 2: {
                PacketFieldHolder holder = (PacketFieldHolder) b;
                ScheduledTaskFuture future = (ScheduledTaskFuture) holder.tertiary;
                if (future.completerRef.getAndSet(null) != null) {
                    ((Handler) holder.primary).removeCallbacks(future);
                }
                break;
            }
            case 4:
                ((Future) b).cancel(true);
                break;
            case 13: {
                // A banner was measured: its ad is made again when the measured size changed.
                ads.BannerAdController controller = (ads.BannerAdController) b;
                int width = controller.host.layout.getMeasuredWidth();
                int height = controller.host.layout.getMeasuredHeight();
                if (controller.width != width || controller.height != height) {
                    controller.width = width;
                    controller.height = height;
                    controller.updateAdView();
                }
                break;
            }
            case 17:
                // The ad page has had time to draw: its loading overlay goes even without progress.
                ((ads.WebViewLoadTask) b).host.linearLayout.setVisibility(android.view.View.GONE);
                break;
            case 20: {
                // Reads the advertising id; waiting readers are released whatever the outcome.
                ads.AdvertisingIdProvider provider = (ads.AdvertisingIdProvider) b;
                try {
                    provider.value = provider.fetchAdInfo();
                } catch (Throwable th) {
                    provider.value = null;
                } finally {
                    ((java.util.concurrent.CountDownLatch) provider.signal).countDown();
                }
                break;
            }
            default:
                break;
        }
    }
}
