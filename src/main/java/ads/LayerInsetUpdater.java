/*
 * On each global layout pass, makes layer 1 of the owner's LayerDrawable opaque. It then sizes
 * that layer as a square of 300 converted units, centred on the text view's visible centre and set
 * as insets from the anchor's edges. Nothing changes while the text view is not visible; if only
 * the anchor is hidden, the layer turns opaque but keeps its old insets.
 */
package ads;

import android.graphics.Point;
import android.graphics.Rect;
import android.view.ViewTreeObserver;
import android.widget.TextView;

public final class LayerInsetUpdater implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ExpandableAd owner;
    public final TextView textView;

    public LayerInsetUpdater(ExpandableAd owner, TextView textView) {
        this.owner = owner;
        this.textView = textView;
    }

    @Override
    public void onGlobalLayout() {
        Rect rect = new Rect();
        Point point = new Point();
        if (this.textView.getGlobalVisibleRect(rect, point)) {
            int centerX = rect.centerX();
            int centerY = rect.centerY();
            ExpandableAd expandableAd = this.owner;
            expandableAd.layers.getDrawable(1).setAlpha(255);
            Rect anchorRect = new Rect();
            Point anchorOrigin = new Point();
            if (expandableAd.anchor.getGlobalVisibleRect(anchorRect, anchorOrigin)) {
                int offsetX = centerX - anchorOrigin.x;
                int offsetY = centerY - anchorOrigin.y;
                int halfSize = OverlayCache.toPixels(300.0f) / 2;
                int bottomEdge = offsetY + halfSize;
                // Example: with a half size of 300, an anchor at (0,100) sized 1080x1500 and a
                // text centre of (540,850), the offsets are (540,750) and the insets are 240, 450,
                // 240 and 450. Near an edge, the insets go negative.
                expandableAd.layers.setLayerInset(1, offsetX - halfSize, offsetY - halfSize, anchorRect.width() - (offsetX + halfSize), anchorRect.height() - bottomEdge);
            }
        }
    }
}
