/* Stand-in for the core library's resources helper (outside code, not available here). */
package font;

import android.util.TypedValue;

/**
 * Stand-in for the core library's resources helper: the per-thread TypedValue it reuses.
 */
public final class FontResources {
    public static final ThreadLocal<TypedValue> typedValueCache = new ThreadLocal<>();

    private FontResources() {
    }
}
