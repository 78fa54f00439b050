/* Stand-in for the app-compat menu popup base class (outside code, not available here). */
package app.menu.popup;

/**
 * Stand-in for the app-compat menu popup base class.
 */
public abstract class MenuPopupBase implements ListPopup {
}
