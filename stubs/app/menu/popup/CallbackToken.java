/* Stand-in for the app-compat menu builder (outside code, not available here). */
package app.menu.popup;

import android.view.MenuItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the app-compat menu builder: closes the popups that show it and performs its
 * items.
 */
public class CallbackToken {
    public final List<ListPopup> popups = new ArrayList<>();
    public MenuItem.OnMenuItemClickListener listener;

    /** false closes the menu: every popup showing it is dismissed. */
    public void setShown(boolean shown) {
        if (!shown) {
            for (ListPopup popup : new ArrayList<>(popups)) {
                popup.dismiss();
            }
        }
    }

    /** Performs an enabled item through the listener; returns whether it was handled. */
    public boolean performItemAction(MenuItem item, Object presenter, int flags) {
        if (item == null || !item.isEnabled()) {
            return false;
        }
        // presenter and flags are ignored here, while app-compat also closes the menu after an
        // invoked item unless the flags forbid it.
        return listener != null && listener.onMenuItemClick(item);
    }
}
