/*
 * Yes/no popup. The constructor inflates the layout, fills the optional title and message, and
 * wires both OK buttons, both cancel buttons and the popup itself to the shared click listener.
 * Every click dismisses the popup. Only OK then acts on the kind and data carried by the
 * FreeLimitDialog subclass.
 */
package app.popup;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.callelin.udpcamera.R;

import packet.ImageField;
import app.packet.editor.ItemStore;
import app.packet.editor.PacketFieldHolder;
import app.settings.ui.FreeLimitDialog;
import app.settings.ui.Strings;

import java.util.Vector;

public abstract class ConfirmPopup extends PopupBase {

    public ConfirmPopup(String title, String message) {
        inflater.inflate(R.layout.appbase_popup_ask, this);
        TextView titleView = (TextView)findViewById(R.id.appbase_tv_title);
        TextView messageView = (TextView)findViewById(R.id.appbase_tv_message);
        // A null title keeps whatever text the layout already has.
        if (title != null) {
            titleView.setText(title);
        }
        if (message == null) {
            messageView.setVisibility(View.GONE);
        } else {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(message);
        }
        okButtonIcon = (ImageButton)findViewById(R.id.appbase_btn_ok);
        cancelButtonIcon = (ImageButton)findViewById(R.id.appbase_btn_cancel);
        okButton = (Button)findViewById(R.id.appbase_btn_ok_text);
        cancelButton = (Button)findViewById(R.id.appbase_btn_cancel_text);
        okButtonIcon.setOnClickListener(clickListener);
        cancelButtonIcon.setOnClickListener(clickListener);
        okButton.setOnClickListener(clickListener);
        cancelButton.setOnClickListener(clickListener);
        setOnClickListener(clickListener);
    }

    public final ImageButton okButtonIcon;
    public final ImageButton cancelButtonIcon;
    public final Button okButton;
    public final Button cancelButton;

    @Override
    public final void onButtonClick(View view) {
        // Dismissal comes first for every click, including cancel and outside taps.
        Strings.dismissPopup(this);
        final int idx = view.getId();
        // Only the icon OK id or the text OK id goes past this point. Every other id returns after
        // dismissal.
        if (idx != R.id.appbase_btn_ok) {
            if (idx != R.id.appbase_btn_ok_text) {
                return;
            }
        }
        // Handling OK reads kind and data from FreeLimitDialog, so the popup must be that subclass
        // when OK is pressed.
        final FreeLimitDialog popup1 = (FreeLimitDialog)this;

        int i = popup1.kind;
        Object obj = popup1.data;

        // For kind 0, data is an optional Runnable. For any other kind, data is a holder with the
        // item list's owner, the item to remove, and an optional callback.
        switch (i) {
            case 0:
                Runnable dlg = (Runnable)obj;
                if (dlg != null) {
                    dlg.run();
                }
                break;

            default:
                PacketFieldHolder dl1 = (PacketFieldHolder) obj;
                ItemStore op = (ItemStore) dl1.primary;
                ImageField trueOp = (ImageField) dl1.secondary;
                Vector items = (Vector)op.items;
                // The item is removed before the callback runs, so the callback sees the updated
                // list.
                items.remove(trueOp);
                Runnable onOk = (Runnable)dl1.tertiary;
                if (onOk != null) {
                    onOk.run();
                }
                break;
        }


    }

    @Override
    public final void onDismiss() { ; }

}
