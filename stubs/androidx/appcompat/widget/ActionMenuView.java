/* Stand-in for the app-compat action menu view (outside code, not available here). */
package androidx.appcompat.widget;

import android.content.Context;
import android.widget.LinearLayout;

import app.packet.editor.OverflowMenuHolder;

/**
 * Stand-in for the app-compat action menu view: a row of action items with its presenter.
 */
public class ActionMenuView extends LinearLayout {
    public OverflowMenuHolder e0;

    public ActionMenuView(Context context) {
        super(context);
    }
}
