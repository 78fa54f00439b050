/*
 * Holds process-wide statics and lazily picks one ad helper by API level. The remaining methods
 * are thin wrappers over platform calls (power state, WebView user agent and pause or resume,
 * pressed-state backgrounds) and ad drawables.
 */
package app.support;

import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.PowerManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import ads.OverlayCache;
import drawable.ButtonBackground;
import drawables.RoundedBackground;

/**
 * Process-wide registry: the application object, set when the activity is created, and the ad
 * library's per-API-level helper.
 */
public class Registry {

    /**
     * AppSettings.getPreferences reads this field, so it has to be assigned before the first
     * AppSettings.getInstance call.
     */
    public static Application application;
    /** Whether the device saves power; read once, for the ad library's reports. */
    public static Boolean lowPowerMode;
    /**
     * Created on the first get call and then reused for the life of the process.
     */
    private static ApiBase instance;

    /** The ad library's helper for this API level. */
    public static synchronized ApiBase get() {
        // The method is synchronized, so two threads calling it at once still create only one
        // helper.
        if (instance == null) {
            // For example, API 30 gets HandlerApi, API 27 gets NotificationApi and API 25 gets
            // DisplayApi.
            instance = Build.VERSION.SDK_INT >= 28 ? new HandlerApi()
                    : Build.VERSION.SDK_INT >= 26 ? new NotificationApi() : new DisplayApi();
        }
        return instance;
    }

    /** The ad library's hash of a package name: its String hash. */
    public static long hash(String packageName) {
        // The int hash is widened to long, so results stay in int range and can be negative.
        return packageName.hashCode();
    }

    public final boolean detectLowPowerMode(Context context) {
        PowerManager power = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // A missing power service counts as not saving power.
        return power != null && power.isPowerSaveMode();
    }

    /** The WebView's user agent, for the ad library's requests. */
    public final String load(Context context) {
        return WebSettings.getDefaultUserAgent(context);
    }

    public final void pauseWebView(WebView webView) {
        webView.onPause();
    }

    public final void resumeWebView(WebView webView) {
        webView.onResume();
    }

    public static int dpToPx(float dp) {
        return OverlayCache.dpToPx(dp);
    }

    /** Rounded button background of the ad views, darker while pressed. */
    public static RoundedBackground rounded(int strokeColor, int fillColor, int pressedColor, int strokeWidth, float radius) {
        return new RoundedBackground(strokeColor, fillColor, pressedColor, strokeWidth, radius);
    }

    /** A background that shows the given drawable while pressed and nothing otherwise. */
    public static StateListDrawable pressedState(Drawable pressed) {
        StateListDrawable states = new StateListDrawable();
        // Only the pressed state has an entry, so every other state draws nothing.
        states.addState(new int[] {android.R.attr.state_pressed}, pressed);
        return states;
    }

    /** Background of a banner's action button, with a shadow below it. */
    public static ButtonBackground createButtonBackground(int fillColor, int pressedColor, int strokeColor, int shadowSize, float strokeWidth) {
        return new ButtonBackground(fillColor, pressedColor, strokeColor, shadowSize, strokeWidth);
    }
}
