/*
 * Draws a stroked V-shaped arrow twice in the style's icon colour with mitred, anti-aliased lines.
 * The path runs from strokeWidth left of zero and top above it, to the tip, and then to
 * strokeWidth past the width. For example, strokeWidth 2 and width 20 span x from -2 to 22. The
 * second copy is placed below the first by the bounds.
 */
package ads;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public final class ArrowDrawable extends Drawable {
  public final Path path = new Path();
  public final Path offsetPath = new Path();
  public final Paint paint = new Paint();
  public final int offsetY;

  public ArrowDrawable(AdStyle style, int strokeWidth, int top, int tipX, int tipY, int width, int offset) {
    super();
    offsetY = offset;
    paint.setColor(style.iconColor);
    paint.setStrokeWidth(strokeWidth);
    paint.setStrokeJoin(Paint.Join.MITER);
    paint.setStyle(Paint.Style.STROKE);
    paint.setAntiAlias(true);
    path.moveTo(-strokeWidth, -top);
    path.lineTo(tipX, tipY);
    path.lineTo(width + strokeWidth, -top);
  }

  @Override
  public void draw(Canvas canvas) {
    canvas.drawPath(path, paint);
    canvas.drawPath(offsetPath, paint);
  }

  @Override
  public int getOpacity() {
    return 0;
  }

  @Override
  public void onBoundsChange(Rect rect) {
    super.onBoundsChange(rect);
    // The shifted copy is rebuilt from the unchanged path on every bounds change, moved down by
    // height plus offsetY; height 30 with offsetY -5 gives 25. Until bounds are first set, the
    // copy is empty and draws nothing.
    path.offset(0.0f, (float) (rect.height() + offsetY), offsetPath);
  }

  @Override
  public void setAlpha(int alpha) {
  }

  @Override
  public void setColorFilter(ColorFilter colorFilter) {
  }
}
