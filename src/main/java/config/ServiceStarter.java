/*
 * A single static wrapper around Context.startForegroundService.
 */
package config;

import android.content.Context;
import android.content.Intent;

public final class ServiceStarter {
    /** Android 8+ only; the service must then call startForeground. */
    public static void startForegroundService(Context context, Intent intent) {
        context.startForegroundService(intent);
    }
}
