/* Stand-in for the app-compat action item's popup callback, which leads to the item's sub-menu popup (outside code, not available here). */
package app.menu.popup;

/**
 * Stand-in for the app-compat action item's popup callback, which leads to the item's sub-menu
 * popup.
 */
public abstract class MenuItemData {
}
