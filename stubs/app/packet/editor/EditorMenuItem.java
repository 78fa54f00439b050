/* Stand-in for the app-compat action button's popup callback (outside code, not available here). */
package app.packet.editor;

import app.menu.popup.MenuItemData;

/**
 * Stand-in for the app-compat action button's popup callback: leads to the presenter whose popup
 * the item opens.
 */
public final class EditorMenuItem extends MenuItemData {
    public final OverflowMenuHolder menu;

    public EditorMenuItem(OverflowMenuHolder menu) {
        this.menu = menu;
    }
}
