/*
 * Text-entry popup. The constructor fills the title, an optional message and an optional starting
 * value. OK passes the current text to onInputSubmitted, while cancel and outside taps call
 * onDismiss. showPopup focuses the field and queues the keyboard and text-selection tasks.
 */
package app.popup;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.callelin.udpcamera.R;

import app.events.SelectTextTask;
import app.settings.ui.Strings;
import app.shared.KeyboardTask;

public abstract class InputPopup extends PopupBase {

    public final EditText input;

    public InputPopup(String title, String message, String value) {
        inflater.inflate(R.layout.appbase_popup_input, this);
        TextView titleView = (TextView)findViewById(R.id.appbase_tv_title);
        TextView messageView = (TextView)findViewById(R.id.appbase_tv_message);
        input = (EditText)findViewById(R.id.appbase_et_input);
        
        titleView.setText(title);
        
        if (message == null) {
            messageView.setVisibility(View.GONE);
        } else {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(message);
        }
        
        // A null value leaves the field with the layout's default text.
        if (value != null) {
            input.setText(value);
        }

        ImageButton okButton = (ImageButton)findViewById(R.id.appbase_btn_ok);
        ImageButton cancelButton = (ImageButton)findViewById(R.id.appbase_btn_cancel);
        
        okButton.setOnClickListener(clickListener);
        cancelButton.setOnClickListener(clickListener);
        setOnClickListener(clickListener);
        
    }//constructor
    
    @Override
    public final void onButtonClick(View view) {
        // The popup is dismissed for every id. An id in neither group is dismissed without any
        // callback.
        Strings.dismissPopup(this);
        int idx = view.getId();
        if ((idx == R.id.appbase_btn_ok) || (idx == R.id.appbase_btn_ok_text)) {
            String str = input.getText().toString();
            onInputSubmitted(str);
            return;
        }
        if (   (idx == R.id.appbase_btn_cancel)
            || (idx == R.id.appbase_btn_cancel_text)
            || (idx == R.id.appbase_ll_outside_popup)
           ) {
            onDismiss();
            return;
        }//endif
    }//onButtonClick



    @Override
    public final void showPopup() {
        super.showPopup();
        // focus the input, then post the delayed keyboard and selection tasks
        final EditText et = input;
        // The length is read before the delayed tasks run, so the selection covers the text
        // present at show time. For a value of "abc", 0 to 3 is selected.
        int textLength = et.getText().length();
        et.requestFocus();
        et.postDelayed(new KeyboardTask(et,22),50L);
        // This is posted at 100 ms, after the 50 ms keyboard task, so the keyboard request comes
        // before the selection.
        et.postDelayed(new SelectTextTask(et, 0, textLength, 1), 100L);
    }//showPopup

    @Override
    public void onDismiss() { ; }

    /**
     * Receives the text at the moment OK is pressed, which can be an empty string. onDismiss is
     * not called on this path.
     */
    public abstract void onInputSubmitted(String s);

    public EditText getEtInput() { return input; }

}//end class
