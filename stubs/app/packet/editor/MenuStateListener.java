/* Stand-in for the app-compat menu builder callback (outside code, not available here). */
package app.packet.editor;

/**
 * Stand-in for the app-compat menu builder callback: told when the menu changes.
 */
public interface MenuStateListener {
    void onMenuChanged();
}
