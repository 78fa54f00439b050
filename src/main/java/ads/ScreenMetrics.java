/*
 * Holds a screen's width and height in density-independent units, plus its dpi, read from the
 * app's display metrics.
 */
package ads;

import android.util.DisplayMetrics;
import core.AppContext;

public final class ScreenMetrics {
    public int width;
    public int height;
    public int dpi;

    public ScreenMetrics(int mode) {
        if (mode != 2) {
            width = 0;
            height = 0;
            dpi = 0;
            return;
        }
    }

    /**
     * Divides pixel sizes by density and truncates, so 1080 by 2340 pixels at density 3.0 gives
     * 360 by 780.
     */
    public static ScreenMetrics current() {
        DisplayMetrics metrics = AppContext.get().getResources().getDisplayMetrics();
        float density = metrics.density;
        return new ScreenMetrics((int) (((float) metrics.widthPixels) / density),
                (int) (((float) metrics.heightPixels) / density),
                metrics.densityDpi);
    }

    public ScreenMetrics(int width, int height, int dpi) {
        this.width = width;
        this.height = height;
        this.dpi = dpi;
    }

}
