/* Stand-in for the app-compat forwarding listener (outside code, not available here). */
package app.packet.editor;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import app.menu.popup.MenuPopupBase;

/**
 * Stand-in for the app-compat forwarding listener: a touch that stays on the view for the long
 * press time, or is dragged out of it, starts forwarding (opens the popup); lifting the finger
 * stops it.
 */
public abstract class ForwardingListener implements View.OnTouchListener, View.OnAttachStateChangeListener {
    public final View src;
    private boolean forwarding;
    private final Runnable longPress = this::startForwarding;

    public ForwardingListener(View src) {
        this.src = src;
        src.addOnAttachStateChangeListener(this);
    }

    public abstract MenuPopupBase getPopup();

    public boolean onForwardingStarted() {
        MenuPopupBase popup = getPopup();
        if (popup != null && !popup.isShowing()) {
            popup.show();
        }
        return true;
    }

    public boolean onForwardingStopped() {
        MenuPopupBase popup = getPopup();
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
        return true;
    }

    private void startForwarding() {
        if (!forwarding) {
            forwarding = onForwardingStarted();
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Waits the full long-press timeout, while app-compat's ForwardingListener waits
                // half way between the tap and long-press timeouts.
                src.postDelayed(longPress, ViewConfiguration.getLongPressTimeout());
                break;
            case MotionEvent.ACTION_MOVE:
                // Leaving the view is judged with no touch slop, and events are never passed on to
                // the popup's list, unlike app-compat, which applies the touch slop and forwards
                // the events.
                if (event.getX() < 0 || event.getY() < 0 || event.getX() > view.getWidth() || event.getY() > view.getHeight()) {
                    src.removeCallbacks(longPress);
                    startForwarding();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                src.removeCallbacks(longPress);
                if (forwarding) {
                    forwarding = !onForwardingStopped();
                    return true;
                }
                break;
            default:
                break;
        }
        return forwarding;
    }

    @Override
    public void onViewAttachedToWindow(View view) {
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        forwarding = false;
        src.removeCallbacks(longPress);
    }
}
