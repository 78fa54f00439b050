/*
 * Input dialog bound to a PacketFieldHolder whose primary slot is the ImageField being edited and
 * whose secondary slot is a refresh Runnable; both submit and dismiss end by running that
 * Runnable.
 */
package util;

import app.packet.editor.PacketFieldHolder;
import app.popup.InputPopup;
import packet.ImageField;

/** Asks for the JPEG quality of an image-data field and stores it as the field's second argument. */
public final class QualityInputPopup extends InputPopup {
    public final PacketFieldHolder holder;

    public QualityInputPopup(PacketFieldHolder holder, String title, String value) {
        super(title, null, value);
        this.holder = holder;
    }

    @Override
    public final void onInputSubmitted(String s) {
        ImageField field = (ImageField) holder.primary;
        // A value s is appended when only one argument exists, so [f] becomes [f, s]; otherwise
        // index 1 is overwritten, so [f, q] becomes [f, s]. An empty list would get s at index 0.
        if (field.args.size() < 2) {
            field.args.add(s);
        } else {
            field.args.set(1, s);
        }
        ((Runnable) holder.secondary).run();
    }

    @Override
    public final void onDismiss() {
        // The format is already stored, so its row and the preview are redrawn after a cancel too.
        ((Runnable) holder.secondary).run();
    }
}
