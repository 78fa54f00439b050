/*
 * Rebuilds a ShapeDrawable's shader on each resize. Types 0 and 1 give vertical linear gradients
 * over the height; any other type gives a radial gradient centred in the drawable.
 */
package ads;

import android.graphics.LinearGradient;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;

public final class GradientShaderFactory extends ShapeDrawable.ShaderFactory
{
    public final int type;
    public final Object owner;
    
    public GradientShaderFactory(final Object owner, final int type) {
        this.type = type;
        this.owner = owner;
    }
    
    @Override
    public final Shader resize(int n, final int n2) {
        switch (this.type) {
            case 0: {
                // Colour moves from the first entry to the third within the top 4%, holds to 80%
                // of the height, then returns to the first at the bottom.
                return new LinearGradient(0.0f, 0.0f, 0.0f, (float)n2, new int[] { -10908144, -6372760, -8343745, -8343745, -10908144 }, new float[] { 0.0f, 0.02f, 0.04f, 0.8f, 1.0f }, Shader.TileMode.CLAMP);
            }
            case 1: {
                // Same stop layout as type 0 with another palette.
                return new LinearGradient(0.0f, 0.0f, 0.0f, (float)n2, new int[] { -14408668, -10000280, -12763586, -12763586, -14408668 }, new float[] { 0.0f, 0.02f, 0.04f, 0.8f, 1.0f }, Shader.TileMode.CLAMP);
            }
            default: {
                // Radius is half the width, e.g. 200x100 gives centre (100, 50) and radius 100;
                // CLAMP extends the last stop beyond it.
                return new RadialGradient((float)(n / 2), (float)(n2 / 2), n / 2.0f, new int[] { -1593835521, 1358954495, 687865855, 150994943, 16777215 }, new float[] { 0.0f, 0.3f, 0.56f, 0.82f, 1.0f }, Shader.TileMode.CLAMP);
            }
        }
    }
}
