/* Stand-in for the app-compat drop-down list of a menu popup (outside code, not available here). */
package app.packet.editor;

import android.content.Context;
import android.widget.ListView;

/**
 * Stand-in for the app-compat drop-down list of a menu popup: a hover change is applied by a
 * posted MenuUpdateRunnable, which refreshes the drawable state.
 */
public final class MenuItemLayout extends ListView {
    public Runnable pendingUpdate;

    public MenuItemLayout(Context context) {
        super(context);
    }

    @Override
    public void drawableStateChanged() {
        if (pendingUpdate != null) {
            return;
        }
        super.drawableStateChanged();
    }
}
