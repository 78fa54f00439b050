/*
 * Builds the RelativeLayout for an ad from a context and the ActionButton that holds its texts and
 * click listener.
 */
package ads;

import android.content.Context;
import android.widget.RelativeLayout;

public interface LayoutFactory {
    RelativeLayout createLayout(Context context, ActionButton actionButton);
}
