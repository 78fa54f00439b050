/*
 * Paints a diagonal-striped background with a curved band of the border colour along its bottom.
 * The constructor draws one small stripe tile and repeats it across the whole canvas. setBounds
 * rebuilds the curved outline path for the new size, so it must run before draw, which fills the
 * pattern and then the path.
 */
package ads;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

public final class StripeBackgroundDrawable extends Drawable {
    public final Paint patternPaint;
    public final Paint strokePaint;
    public final DensityHelper dimens;
    public Path path;

    public StripeBackgroundDrawable(int fillColor, int strokeColor, ActionButton slot, DensityHelper dimens) {
        this.dimens = dimens;

        // The tile is 4 dp on each side; its three lines are drawn at a fifth of that width so the
        // stripes join across repeated tiles.
        int s = OverlayCache.toPixels(4.0f);
        Bitmap bitmap = Bitmap.createBitmap(s, s, Bitmap.Config.ARGB_8888);

        Paint p = new Paint();
        p.setColor(strokeColor);
        p.setStrokeWidth(s / 5.0f);

        Canvas c = new Canvas(bitmap);
        c.drawColor(fillColor);
        c.drawLine(0, s, s, 0, p);
        c.drawLine(-s, s, s, -s, p);
        c.drawLine(0, 2 * s, 2 * s, 0, p);

        patternPaint = new Paint();
        patternPaint.setShader(new BitmapShader(bitmap, Shader.TileMode.REPEAT,
                Shader.TileMode.REPEAT));

        // Outline
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Uses the fill style of a plain Paint, so the path is filled, not stroked, and the colour
        // comes from the slot style rather than strokeColor.
        strokePaint.setColor(slot.style.borderColor);
    }

    @Override
    public final void draw(Canvas canvas) {
        canvas.drawPaint(patternPaint);
        canvas.drawPath(path, strokePaint);
    }

    @Override
    public final void setAlpha(int alpha) {
        // Nothing
    }

    @Override
    public final void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);
        // The path is replaced on every bounds change, so draw always follows the latest size.
        path = new Path();
        path.moveTo(left, bottom);
        // The oval reaches 30 dp past each side and 50 dp above the top, and its lowest point is
        // two-thirds down; sweeping -180 degrees from the left point traces its lower half.
        path.arcTo(
                new RectF(left - dimens.dpToFloat(30), top - dimens.dpToFloat(50), right + dimens.dpToFloat(30),
                        top + (bottom - top) * 2 / 3), 180, -180);
        // Closes the shape down to the bottom edge, so the area under the curve is filled.
        path.lineTo(right, bottom);
        path.lineTo(left, bottom);
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
        // Nothing
    }

    @Override
    public final int getOpacity() {
        // -1 is PixelFormat.OPAQUE.
        return -1;
    }
}
