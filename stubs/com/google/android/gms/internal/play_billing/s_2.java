/*
 * Stand-in for the billing library's logger.
 */
package com.google.android.gms.internal.play_billing;

import android.util.Log;

public final class s_2 {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.w(tag, msg);
    }
}
