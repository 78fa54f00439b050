/*
 * Supplies ShapeDrawable with a top-to-bottom LinearGradient sized to each new height.
 */
package ads;

import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;

/**
 * Makes a vertical gradient from the top edge to the bottom edge, rebuilt for every new size.
 */
public final class VerticalGradientShaderFactory extends ShapeDrawable.ShaderFactory {
    /**
     * The array is held, not copied, so changes to it show at the next resize. LinearGradient
     * needs at least two colours.
     */
    public final int[] colors;

    public VerticalGradientShaderFactory(int[] gradientColors) {
        colors = gradientColors;
    }

    @Override
    public final Shader resize(int width, int height) {
        // Null positions spread the colors evenly, and the width is ignored.
        return new LinearGradient(0, 0, 0, height, colors, null, Shader.TileMode.CLAMP);
    }

}
