/* Stand-in for the app-compat menu item hover listener of a cascading menu popup (outside code, not available here). */
package app.packet.editor;

import android.view.MenuItem;

import app.menu.popup.CallbackToken;

/**
 * Stand-in for the app-compat menu item hover listener of a cascading menu popup.
 */
public interface AdDelegate {
    void cancelCallbacks(CallbackToken menu, MenuItem item);

    void scheduleNextCallback(CallbackToken menu, MenuItem item);
}
