/*
 * Builds the foreground service's ongoing, low-importance notification from statics the service
 * fills in first: title, status text, icon and the host activity. On Android O and newer a channel
 * must exist before a builder can post to it, so each construction creates one under the fixed id.
 */
package streaming;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import activity.AppActivity;

/**
 * The ongoing notification of the foreground service while frames are sent. The statics are set
 * by the service before it constructs this class.
 */
public final class Streamer {
    public static AppActivity hostActivity;
    public static String cameraTitle;
    public static String statusTitle;
    public static int iconRes;

    private static final String CHANNEL_ID = "streaming";

    public final Context service;
    public final Notification notification;

    /**
     * hostActivity must be set beforehand; if it is null, the getClass call below throws
     * NullPointerException.
     */
    public Streamer(Context service) {
        this.service = service;
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
            // The camera title doubles as the channel's user-visible name.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, cameraTitle, NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(service, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(service);
        }
        // Touching the notification brings the app's screen back.
        Intent intent = new Intent(service, hostActivity.getClass());
        // FLAG_IMMUTABLE keeps whoever holds the PendingIntent from filling in or changing the
        // intent.
        PendingIntent contentIntent = PendingIntent.getActivity(service, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        notification = builder.setSmallIcon(iconRes)
                .setContentTitle(cameraTitle)
                .setContentText(statusTitle)
                .setContentIntent(contentIntent)
                .setOngoing(true)
                .build();
    }
}
