// Stand-in for a missing helper of a library merged into this app, written from its callers.
package notifications;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;

public final class NotificationHelper {
    public static NotificationChannel newChannel(String channelId) {
        return new NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_DEFAULT);
    }

    public static Notification.Builder newBuilder(Activity activity) {
        return new Notification.Builder(activity, activity.getPackageName());
    }
}
