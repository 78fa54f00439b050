/*
 * An ImageView built from a themed context; its measuring passes straight to ImageView without
 * change.
 */
package ads;

import android.view.ContextThemeWrapper;
import android.widget.ImageView;

public final class ImageViewWrapper extends ImageView {

    public ImageViewWrapper(ContextThemeWrapper context) {
        super(context);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
