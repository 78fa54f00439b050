/* Stand-in for a missing part of the ad library merged into this app, written from its callers: the rounded
 * background of an ad button, filled with one colour and another while pressed, with a stroke. */
package drawables;

import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

public final class RoundedBackground extends StateListDrawable {
    public RoundedBackground(int strokeColor, int fillColor, int pressedColor, int strokeWidth, float radius) {
        addState(new int[] {android.R.attr.state_pressed}, shape(strokeColor, pressedColor, strokeWidth, radius));
        addState(new int[0], shape(strokeColor, fillColor, strokeWidth, radius));
    }

    static GradientDrawable shape(int strokeColor, int fillColor, int strokeWidth, float radius) {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(fillColor);
        shape.setStroke(strokeWidth, strokeColor);
        shape.setCornerRadius(radius);
        return shape;
    }
}
