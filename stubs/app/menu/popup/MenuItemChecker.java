/* Stand-in for the app-compat item invoker (outside code, not available here). */
package app.menu.popup;

/**
 * Stand-in for the app-compat item invoker: performs a menu item and tells whether it did.
 */
public interface MenuItemChecker {
    boolean accepts(Object item);
}
