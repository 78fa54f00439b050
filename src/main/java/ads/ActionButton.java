/*
 * Holds an action button's text, secondary text and click listener, and passes the scale, maximum
 * width and style on to the BitmapScaler superclass.
 */
package ads;

import android.view.View;

public final class ActionButton extends BitmapScaler {
    public final View.OnClickListener clickListener;
    public final String subtext;
    public final String text;

    public ActionButton(String text, String subtext, AdStyle style, int scale, int maxWidth, BannerClickListener clickListener) {
        super(scale, maxWidth, style);
        this.text = text;
        this.subtext = subtext;
        this.clickListener = clickListener;
    }
}
