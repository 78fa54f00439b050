/*
 * On click, builds a PacketFieldHolder for the screen's model and this field, with a RefreshTask
 * for the screen, and opens its field menu.
 */
package app.settings.ui;

import android.view.View;

import app.camera.ui.RefreshTask;
import app.camera.ui.SettingsScreen;
import app.packet.editor.PacketFieldHolder;
import packet.ImageField;

/** Kind 3: the button of an editor row opens that field's menu (move, copy, delete). */
public final class FieldDeleteClickListener implements View.OnClickListener {
    public final int kind;
    public final SettingsScreen screen;
    public final ImageField field;

    public FieldDeleteClickListener(int kind, SettingsScreen screen, ImageField field) {
        this.kind = kind;
        this.screen = screen;
        this.field = field;
    }

    @Override
    public final void onClick(View view) {
        // A new holder is made on each click, so nothing carries over between taps.
        new PacketFieldHolder(screen.model, field, new RefreshTask(screen, 0), 18, 0).showFieldMenu();
    }
}
