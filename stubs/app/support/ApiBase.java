// Stand-in for a missing part of the ad library merged into this app, written from its callers.
package app.support;

import android.app.Activity;
import android.app.KeyguardManager;
import android.app.Notification;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;

/**
 * Base of the library's per-API-level helpers (StorageApi, DisplayApi, NotificationApi,
 * HandlerApi); each level overrides what its API allows.
 */
public abstract class ApiBase extends Registry {
    public int getFreeStorageKb() {
        return -1;
    }

    /** Bit 0: the screen is on; bit 1: the keyguard is locked. */
    public int getScreenFlags(Context context) {
        int flags = 0;
        PowerManager power = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (power != null && power.isInteractive()) {
            flags |= 1;
        }
        KeyguardManager keyguard = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        if (keyguard != null && keyguard.isKeyguardLocked()) {
            flags |= 2;
        }
        return flags;
    }

    public void createNotificationChannel(Activity activity, String channelId, String description) {
    }

    public Notification.Builder createNotificationBuilder(Activity activity) {
        return new Notification.Builder(activity);
    }

    public boolean isInstantApp(Context context) {
        return false;
    }

    public Handler createAsyncHandler(Looper looper) {
        return new Handler(looper);
    }
}
