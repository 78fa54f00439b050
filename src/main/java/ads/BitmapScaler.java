/*
 * Holds a target size and style and computes the uniform scale that fits a density-scaled source
 * inside that size.
 */
package ads;

public abstract class BitmapScaler
{
    public final int width;
    public final int height;
    public final AdStyle style;
    
    public BitmapScaler(final int width, final int height, final AdStyle style) {
        this.width = width;
        this.height = height;
        this.style = style;
    }
    
    public final DensityHelper computeScale(int n, int n2) {
        final float density = OverlayCache.density;
        // The smaller ratio wins so both sides fit: target 200x100, source 50x50 at density 2
        // gives min(2, 1) = 1. A 0 result becomes 1.
        float min = Math.min(this.width / (n * density), this.height / (n2 * density));
        if (min == 0.0f) {
            min = 1.0f;
        }
        return new DensityHelper(min);
    }
}
