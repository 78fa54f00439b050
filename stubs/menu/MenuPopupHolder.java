/* Stand-in for the app-compat menu builder seen by the action-menu presenter (outside code, not available here). */
package menu;

import app.menu.popup.CallbackToken;
import app.packet.editor.MenuStateListener;

/**
 * Stand-in for the app-compat menu builder seen by the action-menu presenter: a menu with its
 * callback.
 */
public class MenuPopupHolder extends CallbackToken {
    public MenuStateListener callback;
}
