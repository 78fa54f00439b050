/* Stand-in for a missing part of the ad library merged into this app, written from its callers: an ad page
 * whose text can be expanded; expanding shows layer 1 of the anchor's background, a square that
 * LayerInsetUpdater keeps centred on the text. */
package ads;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class ExpandableAd extends DialogController {
    public LayerDrawable layers;
    public View anchor;
    public boolean expanded;

    public ExpandableAd(DialogHost host) {
        super(host);
    }

    @Override
    public View createView(Bundle bundle, Bundle state) {
        layers = new LayerDrawable(new Drawable[] {new ColorDrawable(Color.WHITE), new ColorDrawable(0x3345BBD3)});
        layers.getDrawable(1).setAlpha(0);
        FrameLayout frame = new FrameLayout(themedContext);
        frame.setBackground(layers);
        TextView text = new TextView(themedContext);
        text.getViewTreeObserver().addOnGlobalLayoutListener(new LayerInsetUpdater(this, text));
        text.setOnClickListener(new ExpandClickListener(this, 0));
        frame.setOnClickListener(new ExpandClickListener(this, 1));
        frame.addView(text);
        anchor = frame;
        return frame;
    }

    @Override
    public String getKind() {
        return "expandable";
    }

    public static void expand(ExpandableAd ad) {
        ad.expanded = true;
        ad.layers.getDrawable(1).setAlpha(255);
    }

    public final void collapse() {
        expanded = false;
        layers.getDrawable(1).setAlpha(0);
    }
}
