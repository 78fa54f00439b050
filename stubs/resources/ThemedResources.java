/* Stand-in for the app-compat resources helper (outside code, not available here). */
package resources;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

/**
 * Stand-in for the app-compat resources helper: colours and drawables resolved with the
 * context's theme.
 */
public final class ThemedResources {
    private ThemedResources() {
    }

    /**
     * Calls the platform directly, without AppCompatResources' handling of older API levels.
     */
    public static ColorStateList getColorStateList(Context context, int id) {
        return context.getColorStateList(id);
    }

    public static Drawable getDrawable(Context context, int id) {
        return context.getDrawable(id);
    }
}
