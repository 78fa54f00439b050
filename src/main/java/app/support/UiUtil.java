/*
 * Provides static helpers around one main-thread Handler for posting and running work, plus checks
 * on contexts, activity lifecycle and screen size.
 */
package app.support;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;

public abstract class UiUtil {

    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    public static Activity getActivity(Context context) {
        // Unwraps ContextWrapper layers until an Activity is found; returns null as soon as a
        // layer is neither.
        while (!(context instanceof Activity)) {
            if (!(context instanceof ContextWrapper)) {
                return null;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }

    public static void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMs) {
        mainHandler.postDelayed(runnable, delayMs);
    }

    /**
     * Runs inline when already on the main thread, otherwise queues the runnable on the main
     * looper.
     */
    public static void runOnMain(Runnable runnable) {
        if (isMainThread()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    public static boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }

    public static boolean isActivityGone(Activity activity) {
        if (activity.isDestroyed()) {
            return true;
        }
        // A configuration change counts as gone, because the activity instance is about to be
        // destroyed and recreated.
        if (activity.isChangingConfigurations()) {
            return true;
        }
        return activity.isFinishing();
    }

    public static boolean isLargeScreen(Context context) {
        // 15 is the screen-size mask; 3 is LARGE and 4 is XLARGE, so only those two sizes count.
        int i = context.getResources().getConfiguration().screenLayout & 15;
        return i == 4 || i == 3;
    }
}
