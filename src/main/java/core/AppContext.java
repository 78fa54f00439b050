/*
 * Holds the application context and the ad library's current alert in volatile statics. It also
 * provides logging helpers that prefix tags with "TRuntime." and an executor that runs callbacks
 * on the calling thread.
 */
package core;

import android.content.Context;
import android.util.Log;

import java.util.concurrent.Executor;

import app.logging.Logger;
import messages.AdResponse;

/**
 * Merged class; the event transport's logging helpers (tag prefix, warnings with format
 * arguments) are its library part, the application context is the ad library's.
 */
public final class AppContext {
    /** The application context, set when the ad library starts. */
    public static volatile Context context;

    /** The ad library's server alert on screen, null when none. */
    public static volatile AdResponse currentAlert;

    private AppContext() {
    }

    /** Ends a server alert: it stops being the current one. accepted: the user took its action. */
    public static void finishAlert(AdResponse alert, boolean accepted) {
        // Ids are compared, so finishing an older alert does not clear a newer current one.
        if (currentAlert != null && currentAlert.id == alert.id) {
            currentAlert = null;
        }
        // The outcome is logged whether or not the alert was the current one.
        Logger.log("Alert " + alert.id + (accepted ? " accepted" : " closed"));
    }

    /**
     * get, getContext and getInstance all return the same field, which is null until it is set.
     */
    public static Context get() {
        return context;
    }

    public static Context getContext() {
        return context;
    }

    public static Context getInstance() {
        return context;
    }

    public static String getTag(String name) {
        return "TRuntime." + name;
    }

    public static void warn(String name, String format, Object... args) {
        String tag = getTag(name);
        // The loggability check comes before formatting, so the format work is skipped when
        // warnings are off.
        if (Log.isLoggable(tag, Log.WARN)) {
            Log.w(tag, String.format(format, args));
        }
    }

    /** The executor future callbacks run on: the completing thread itself. */
    public static Executor getExecutor() {
        // Callbacks run synchronously on whichever thread completes the future, so they should be
        // short.
        return Runnable::run;
    }
}
