/*
 * Adds notification channel creation, notification builder creation and the instant-app check on
 * top of DisplayApi. Building the channel and builder is left to NotificationHelper, and the
 * system notification service comes from SystemServices.
 */
package app.support;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageManager;

public class NotificationApi extends DisplayApi {
    @Override
    public final void createNotificationChannel(Activity activity, String channelId, String description) {
        NotificationChannel channel = notifications.NotificationHelper.newChannel(channelId);
        // The description is set before the channel is registered with the notification manager.
        channel.setDescription(description);
        NotificationManager notificationManager = (NotificationManager) services.SystemServices.getNotificationService(activity);
        notificationManager.createNotificationChannel(channel);
    }

    @Override
    public final Notification.Builder createNotificationBuilder(Activity activity) {
        return notifications.NotificationHelper.newBuilder(activity);
    }

    @Override
    public final boolean isInstantApp(Context context) {
        // Uses the package manager of the application context instead of the given context; the
        // no-argument isInstantApp reports on the calling app.
        PackageManager manager = MarketUtil.getPackageManager();
        return manager.isInstantApp();
    }
}
