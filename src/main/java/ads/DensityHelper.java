/*
 * Converts dp values to pixels from a density factor combined with the global OverlayCache scale;
 * toPixels leaves the rounding to OverlayCache.
 */
package ads;

public final class DensityHelper {
    public final float density;

    public DensityHelper(float density) {
        this.density = density;
    }

    /**
     * Example: density 2 and dp 4 give 8 times OverlayCache.scale.
     */
    public final float dpToFloat(float dp) {
        return dp * density * OverlayCache.scale;
    }

    public final int toPixels(float size) {
        return OverlayCache.toPixels(size * density);
    }
}
