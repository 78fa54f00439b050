/* Stand-in for a missing part of the ad library merged into this app, written from its callers: the text view
 * of the ad views; its text keeps the size the ad views set, whatever the user's font scale. */
package app.support;

import android.content.Context;
import android.util.TypedValue;
import android.widget.TextView;

public class TextLabel extends TextView {
    public TextLabel(Context context) {
        super(context);
    }

    @Override
    public void setTextSize(float size) {
        setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }
}
