/*
 * A ConfirmPopup that keeps kind and data for its ok handling; only the first constructor relabels
 * both buttons.
 */
package app.settings.ui;

import app.packet.editor.PacketFieldHolder;
import app.popup.ConfirmPopup;

/**
 * Ok/cancel question. Kind 0 runs data (a Runnable, may be null) on ok, with the given button
 * texts; kind 1 removes the holder's field from its list on ok (ConfirmPopup.onButtonClick).
 */
public final class FreeLimitDialog extends ConfirmPopup {
    public final int kind;
    public final Object data;

    public FreeLimitDialog(String title, String message, String okText, String cancelText, Runnable onOk) {
        super(title, message);
        // data is the Runnable to run on ok; null is accepted.
        this.kind = 0;
        this.data = onOk;
        okButton.setText(okText);
        cancelButton.setText(cancelText);
    }

    public FreeLimitDialog(PacketFieldHolder holder, String title, String message) {
        super(title, message);
        // data is the holder whose field is removed; the buttons keep the texts ConfirmPopup gives
        // them.
        this.kind = 1;
        this.data = holder;
    }
}
