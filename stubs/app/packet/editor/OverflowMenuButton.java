/* Stand-in for the app-compat overflow button (outside code, not available here). */
package app.packet.editor;

import android.content.Context;
import android.widget.ImageView;

/**
 * Stand-in for the app-compat overflow button: dragging from it opens the overflow menu through
 * an OverflowForwardingListener.
 */
public final class OverflowMenuButton extends ImageView {
    public final OverflowMenuHolder holder;

    public OverflowMenuButton(Context context, OverflowMenuHolder holder) {
        super(context);
        this.holder = holder;
        // Clicks open nothing here, unlike appcompat, whose overflow button opens the overflow
        // menu when clicked.
        setClickable(true);
        setOnTouchListener(new OverflowForwardingListener(this, this));
    }
}
