/* Stand-in for the core library's font callback (outside code, not available here). */
package font;

import android.graphics.Typeface;

/**
 * Stand-in for the core library's font callback: told when a font resource has loaded or failed.
 */
public abstract class FontCallback {
    public abstract void onLoaded(Typeface typeface);

    /**
     * Takes no reason here, unlike the core library's callback, whose failure method gets an int
     * reason.
     */
    public abstract void onFailed();
}
