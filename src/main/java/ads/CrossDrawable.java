/*
 * Draws an oval with the shape paint, then draws an X over it with a separate line paint, with the
 * cross inset 30% from each edge of the shape's bounds.
 */
package ads;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.Shape;

public final class CrossDrawable extends ShapeDrawable {
    public final Paint paint;

    public CrossDrawable(OvalShape ovalShape, Paint linePaint) {
        super(ovalShape);
        this.paint = linePaint;
    }

    @Override
    public void onDraw(Shape shape, Canvas canvas, Paint shapePaint) {
        super.onDraw(shape, canvas, shapePaint);
        // Example: a 100x50 shape gives left 30, right 70, top 15 and bottom 35. The cast
        // truncates, so a width of 33 gives left 9 and right 24.
        int left = (int) (((float) shape.getWidth()) * 0.3f);
        int right = ((int) shape.getWidth()) - left;
        int top = (int) (((float) shape.getHeight()) * 0.3f);
        int bottom = ((int) shape.getHeight()) - top;
        canvas.drawLine((float) left, (float) top, (float) right, (float) bottom, this.paint);
        canvas.drawLine((float) left, (float) bottom, (float) right, (float) top, this.paint);
    }
}
