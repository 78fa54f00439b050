/* Stand-in for the app-compat menu popup contract (outside code, not available here). */
package app.menu.popup;

/**
 * Stand-in for the app-compat menu popup contract: a popup that shows, hides and tells whether it
 * is showing.
 */
public interface ListPopup {
    boolean isShowing();

    void show();

    void dismiss();
}
