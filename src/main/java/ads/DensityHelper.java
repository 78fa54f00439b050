package ads;

public final class DensityHelper {
    public final float density;

    public DensityHelper(float density) {
        this.density = density;
    }

    /**
     * Example: density 2 and dp 4 give 8 times DimensionUtil.scale.
     */
    public final float dpToFloat(float dp) {
        return dp * density * DimensionUtil.scale;
    }

    public final int toPixels(float size) {
        return DimensionUtil.toPixels(size * density);
    }
}
