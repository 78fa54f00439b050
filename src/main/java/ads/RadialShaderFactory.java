/*
 * Creates a radial shadow that stays semi-transparent black and then fades to clear over the last
 * fadeSize pixels of its radius.
 */
package ads;

import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;

public final class RadialShaderFactory extends ShapeDrawable.ShaderFactory {
    public final int fadeSize;

    public RadialShaderFactory(int fadeSize) {
        this.fadeSize = fadeSize;
    }

    @Override
    public final Shader resize(int width, int height) {
        int centerX = width / 2;
        int centerY = height / 2;
        float radius = width / 2.0f;
        int[] colors = new int[]{0x90000000, 0x90000000, 0};
        // E.g. width 200 and fadeSize 20 give radius 100 and a fade starting at 0.8 of the radius;
        // height only moves the centre.
        float fadeFraction = 1.0f - fadeSize / radius;
        return new RadialGradient(centerX, centerY, radius, colors, new float[]{0, fadeFraction, 1},
                Shader.TileMode.CLAMP);
    }

}
