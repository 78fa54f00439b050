/* Stand-in for a missing part of the ad library merged into this app, written from its callers: the
 * background of a banner's action button: a pressed-aware fill with a stroke over a shadow below it. */
package drawable;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;

public final class ButtonBackground extends LayerDrawable {
    public ButtonBackground(int fillColor, int pressedColor, int strokeColor, int shadowSize, float strokeWidth) {
        super(new Drawable[] {shadow(shadowSize), states(fillColor, pressedColor, strokeColor, Math.round(strokeWidth))});
        setLayerInset(1, 0, 0, 0, shadowSize);
    }

    private static Drawable shadow(int shadowSize) {
        GradientDrawable shadow = new GradientDrawable();
        shadow.setColor(0x40000000);
        shadow.setCornerRadius(shadowSize);
        return shadow;
    }

    private static Drawable states(int fillColor, int pressedColor, int strokeColor, int strokeWidth) {
        StateListDrawable states = new StateListDrawable();
        GradientDrawable pressed = new GradientDrawable();
        pressed.setColor(pressedColor);
        pressed.setStroke(strokeWidth, strokeColor);
        GradientDrawable normal = new GradientDrawable();
        normal.setColor(fillColor);
        normal.setStroke(strokeWidth, strokeColor);
        states.addState(new int[] {android.R.attr.state_pressed}, pressed);
        states.addState(new int[0], normal);
        return states;
    }
}
