/* Stand-in for the app-compat action item view (outside code, not available here). */
package androidx.appcompat.view.menu;

import android.content.Context;
import android.widget.TextView;

import app.menu.popup.ActionMenuItemForwarder;
import app.menu.popup.MenuItemChecker;
import app.menu.popup.MenuItemData;

/**
 * Stand-in for the app-compat action item view: a titled item whose drag opens its sub-menu
 * popup; S is the popup callback, Q the item invoker, N the item.
 */
public class ActionMenuItemView extends TextView {
    public MenuItemData S;
    public MenuItemChecker Q;
    public Object N;

    public ActionMenuItemView(Context context) {
        super(context);
        setOnTouchListener(new ActionMenuItemForwarder(this));
    }
}
