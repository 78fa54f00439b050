/*
 * Popup that shows only a message with a cancel button. Any click routed to onButtonClick
 * dismisses the popup and then calls the subclass's onDismiss hook.
 */
package app.popup;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.callelin.udpcamera.R;

import app.settings.ui.Strings;

public abstract class InfoPopup extends PopupBase {

    public InfoPopup(String message) {
        inflater.inflate(R.layout.appbase_popup_info, this);
        TextView titleView = (TextView)findViewById(R.id.appbase_tv_title);
        TextView messageView = (TextView)findViewById(R.id.appbase_tv_message);
        ImageButton cancelButton = (ImageButton)findViewById(R.id.appbase_btn_cancel);
        // A null message hides the message view.
        if (message == null) {
            messageView.setVisibility(View.GONE);
        } else {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(message);
        }
        cancelButton.setOnClickListener(clickListener);
    }

    @Override
    public final void onButtonClick(View view) {
        Strings.dismissPopup(this);
        onDismiss();
    }
    
}//class
