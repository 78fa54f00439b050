// Stand-in for a missing helper of a library merged into this app, written from its callers.
package services;

import android.content.Context;

public final class SystemServices {
    public static Object getNotificationService(Context context) {
        return context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
