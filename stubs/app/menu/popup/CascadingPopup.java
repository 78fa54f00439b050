/* Stand-in for the app-compat cascading menu popup (outside code, not available here). */
package app.menu.popup;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;

/**
 * Stand-in for the app-compat cascading menu popup: one popup window per open menu level, the
 * first under the anchor view; the levels follow the anchor's layout.
 */
public final class CascadingPopup extends MenuPopupBase {
    public final ArrayList<ItemHolder> items = new ArrayList<>();
    public final View anchorView;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public ViewTreeObserver viewTreeObserver;
    public final ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new PopupLayoutListener(this, 0);
    private final View.OnAttachStateChangeListener attachListener = new PopupAttachListener(this, 0);
    public boolean ignoreDismiss;

    public CascadingPopup(View anchorView) {
        this.anchorView = anchorView;
    }

    @Override
    public boolean isShowing() {
        return !items.isEmpty() && items.get(0).owner.isShowing();
    }

    @Override
    public void show() {
        if (isShowing() || anchorView == null) {
            return;
        }
        boolean firstShow = viewTreeObserver == null;
        viewTreeObserver = anchorView.getViewTreeObserver();
        if (firstShow) {
            viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener);
        }
        anchorView.addOnAttachStateChangeListener(attachListener);
        for (ItemHolder level : items) {
            level.owner.setAnchorView(anchorView);
            level.owner.show();
        }
    }

    @Override
    public void dismiss() {
        if (ignoreDismiss) {
            return;
        }
        for (int i = items.size() - 1; i >= 0; i--) {
            ItemHolder level = items.get(i);
            if (level.owner.isShowing()) {
                level.owner.dismiss();
            }
        }
    }
}
