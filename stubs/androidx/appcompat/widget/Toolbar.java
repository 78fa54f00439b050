/* Stand-in for the app-compat toolbar (outside code, not available here). */
package androidx.appcompat.widget;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * Stand-in for the app-compat toolbar: a horizontal bar holding its action menu view.
 */
public class Toolbar extends LinearLayout {
    public ActionMenuView J;

    public Toolbar(Context context) {
        super(context);
    }
}
