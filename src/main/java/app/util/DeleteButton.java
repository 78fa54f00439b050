/*
 * A Button whose only setup is its label, taken from a string resource.
 */
package app.util;

import android.content.Context;
import android.widget.Button;

import com.callelin.udpcamera.R;

/** Small button at the start of an editor row; it opens the field's menu. */
public final class DeleteButton extends Button {
    public DeleteButton(Context context) {
        super(context);
        setText(R.string.btn_field_menu);
    }
}
