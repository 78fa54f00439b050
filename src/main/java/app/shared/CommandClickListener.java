/*
 * After an argument edit, rebinds the field into its editor row, then rebuilds the packet preview
 * through the screen's view.
 */
package app.shared;

import android.widget.LinearLayout;

import app.camera.ui.SettingsScreen;
import app.packet.editor.PacketFieldHolder;
import packet.ImageField;

/** Mode 9: after a field's argument changed, rebinds its row and redraws the packet preview. */
public final class CommandClickListener implements Runnable {
    public final SettingsScreen screen;
    public final ImageField field;
    public final LinearLayout row;
    public final int mode;

    public CommandClickListener(SettingsScreen screen, ImageField field, LinearLayout row, int mode) {
        this.screen = screen;
        this.field = field;
        this.row = row;
        this.mode = mode;
    }

    @Override
    public final void run() {
        // screen.view must be a PacketFieldHolder, or the next cast throws after the row is
        // already rebound.
        screen.bindCommandField(field, row);
        ((PacketFieldHolder) screen.view).rebuildPacketView();
    }
}
