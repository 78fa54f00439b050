/*
 * Result callback that ignores the result it receives and wires the image view's clicks to the
 * listener held by the loader's callback, so the view gets its listener only once a result
 * arrives.
 */
package ads;

import android.view.View;
import android.widget.ImageView;

import app.support.ResultCallback;

public final class ImageClickBinder implements ResultCallback {
    public final Object imageView, holder;
    public final Object parent;

    public ImageClickBinder(PromoMode parentHost, ImageView imageView, AdLoader holder) {
        this.parent = parentHost;
        this.imageView = imageView;
        this.holder = holder;
    }

    public void onResult(Object result) {
        ((ImageView) this.imageView).setOnClickListener((View.OnClickListener) ((AdLoader) this.holder).callback.clickListener);
    }
}
