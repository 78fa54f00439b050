/*
 * Builds a horizontal ad row: a two-line text label on the left and a styled action button on the
 * right, over a top-to-bottom gradient between the style's start and end colors. imageWeight sets
 * how the row's width is split between them. createLayout gets a DensityHelper from the
 * ActionButton and calls styleText for each button label to set its rounded, bordered background,
 * button styling, text size and padding. The row, the placed button and a second styled label that
 * is not added to the row all go to ViewFactory.wrapClickable, which returns the final layout.
 */
package ads;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import app.support.Registry;
import app.support.TextLabel;
import drawables.RoundedBackground;

public final class TextAdRenderer implements LayoutFactory {
    /**
     * The button's share of the row width, with the text taking the rest, so values from 0 to 1
     * keep both weights non-negative.
     */
    public final float imageWeight;
    public final Typeface typeface;
    public final float cornerRadius;
    public final float borderWidth;

    public TextAdRenderer(Typeface typeface, float imageWeight, float cornerRadius, float borderWidth) {
        this.typeface = typeface;
        this.imageWeight = imageWeight;
        this.cornerRadius = cornerRadius;
        this.borderWidth = borderWidth;
    }

    /**
     * borderWidth sets the stroke width and cornerRadius the corner radius, both converted from
     * dp through dims.
     */
    public final void styleText(TextView view, ActionButton action, DensityHelper dims, int fallback) {
        // Border, fill and pressed colors come from the action's style, and the same fallback
        // padding is applied on all four sides.
        AdStyle style = action.style;
        int strokeColor = style.borderColor;
        int strokeWidth = dims.toPixels(borderWidth);
        float radius = dims.dpToFloat(cornerRadius);

        RoundedBackground shape = Registry.rounded(strokeColor, style.fillColor, style.pressedColor, strokeWidth, radius);
        Registry.get();

        view.setBackground(shape);
        ViewFactory.styleButton(view, action);
        view.setTextSize(13.0F * dims.density);
        view.setPadding(fallback, fallback, fallback, fallback);
    }

    /**
     * Every size below goes through the helper from computeScale: 4 dp becomes the shared padding
     * and 8 dp the text label's side margins.
     */
    @Override
    public final RelativeLayout createLayout(Context ctx, ActionButton action) {
        DensityHelper dims = action.computeScale(320, 50);
        int fallback = dims.toPixels(4.0F);
        int margin = dims.toPixels(8.0F);

        TextLabel textLeft = new TextLabel(ctx);
        textLeft.setMaxLines(2);
        textLeft.setText(action.text);
        textLeft.setTypeface(this.typeface);
        textLeft.setTextSize(13.0F * dims.density);
        AdStyle style = action.style;
        textLeft.setTextColor(style.textColor);
        textLeft.setGravity(Gravity.CENTER_VERTICAL);

        LinearLayout.LayoutParams leftParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        // With imageWeight 0.3 the text takes 0.7 of the width and the button 0.3.
        leftParams.weight = 1.0F - imageWeight;
        leftParams.leftMargin = margin;
        leftParams.rightMargin = margin;

        TextLabel label1 = new TextLabel(ctx);
        TextView label2 = new TextView(ctx);
        styleText(label1, action, dims, fallback);
        styleText(label2, action, dims, fallback);

        LinearLayout.LayoutParams rightParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        // The button fills the row height unless the action is taller than 70 dp, in which case it
        // is capped at 70 dp.
        int fixedHeight = dims.toPixels(70.0F);
        if (action.height > fixedHeight) {
            rightParams.height = dims.toPixels(70.0F);
        }
        rightParams.weight = imageWeight;
        rightParams.rightMargin = fallback;
        // 16 is Gravity.CENTER_VERTICAL, which centers the button vertically in the row.
        rightParams.gravity = 16;

        GradientDrawable gradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{style.startColor, style.endColor});

        LinearLayout container = new LinearLayout(ctx);
        container.setOrientation(LinearLayout.HORIZONTAL);
        Registry.get();
        container.setBackground(gradient);
        container.addView(textLeft, leftParams);
        container.addView(label1, rightParams);
        container.setPadding(0, fallback, 0, fallback);

        return ViewFactory.wrapClickable(container, label1, label2);
    }
}
