/*
 * Draws a right-pointing chevron and a copy of it shifted right by the bounds width, both with one
 * stroke paint. The chevron's points are fixed by the constructor's numbers. tailPath stays empty
 * until the first bounds change, so until then draw paints only the first chevron.
 */
package ads;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Stroked chevron pointing right. tailPath holds a copy of it shifted right by the bounds width.
 */
public final class RightArrowDrawable extends Drawable {
    
    public final Path arrowPath = new Path();
    public final Path tailPath = new Path();
    public final Paint paint = new Paint();
    
    public RightArrowDrawable(ActionButton actionButton, int strokeWidth, int arrowBaseX, int arrowHalfW, int centerY) {
        // The colour is read once here; later changes to the button's style don't reach the paint.
        paint.setColor(actionButton.style.iconColor);
        paint.setStrokeWidth(strokeWidth);
        // A miter join keeps the chevron's tip pointed, and the stroke style draws only the
        // outline.
        paint.setStrokeJoin(Paint.Join.MITER);
        paint.setStyle(Paint.Style.STROKE);
        // The chevron ends at arrowBaseX and spans arrowHalfW above and below centerY. For
        // example, base 20, half 6 and centre 10 give (14,4)-(20,10)-(14,16).
        float left = arrowBaseX - arrowHalfW;
        float top = centerY - arrowHalfW;
        float right = (float)arrowBaseX;
        float bottom = centerY + arrowHalfW;
        arrowPath.moveTo(left, top);
        arrowPath.lineTo(right, (float)centerY);
        arrowPath.lineTo(left, bottom);
    }

    @Override
    public final void draw(Canvas canvas) {
        canvas.drawPath(arrowPath, paint);
        canvas.drawPath(tailPath, paint);
    }

    /**
     * Alpha and colour filters given to this drawable are ignored.
     */
    @Override
    public final void setAlpha(int alpha) { }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) { }

    /**
     * 0 is PixelFormat.UNKNOWN.
     */
    @Override
    public final int getOpacity() { return 0; }

    @Override
    public final void onBoundsChange(Rect bounds) {
        // With the example points and bounds 40 wide, the copy is (54,4)-(60,10)-(54,16).
        super.onBoundsChange(bounds);
        // Offsetting into a destination writes the shifted copy to tailPath and leaves arrowPath
        // in place. The copy is rebuilt on every bounds change.
        arrowPath.offset((float)bounds.width(), 0f, tailPath);
    }

}
