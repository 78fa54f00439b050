/* Stand-in for the support library's foreground-service helper (the library is not available here). */
package androidx.lifecycle;

import android.app.Notification;
import android.app.Service;
import android.os.Build;

public final class v_2 {
    /** Puts the service in the foreground under notification id 1, with the type on Android 10+. */
    public static void j(Service service, Notification notification, int type) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            service.startForeground(1, notification, type);
        } else {
            service.startForeground(1, notification);
        }
    }
}
