/* Stand-in for the app-compat menu popup window (outside code, not available here). */
package app.packet.editor;

import android.content.Context;
import android.widget.ListPopupWindow;

/**
 * Stand-in for the app-compat menu popup window: a list popup window with its modal
 * flag, and update() re-lays it out under its anchor.
 */
public class AdOwner extends ListPopupWindow {
    public boolean modal;

    public AdOwner(Context context) {
        super(context);
    }

    public void update() {
        show();
    }
}
