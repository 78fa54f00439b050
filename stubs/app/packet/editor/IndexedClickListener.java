/* Stand-in for a missing part of the ad library merged into this app (banners), written from its callers: kind 1, a
 * click on a banner row shows the hidden label of its button; once shown, a click presses the button. */
package app.packet.editor;

import android.view.View;
import android.widget.TextView;

public final class IndexedClickListener implements View.OnClickListener {
    public final int kind;
    public final TextView label;
    public final ItemStore button;

    public IndexedClickListener(int kind, TextView label, ItemStore button) {
        this.kind = kind;
        this.label = label;
        this.button = button;
    }

    @Override
    public void onClick(View view) {
        View buttonView = (View) button.items;
        if (label.getVisibility() == View.VISIBLE) {
            buttonView.performClick();
            return;
        }
        label.setVisibility(View.VISIBLE);
    }
}
