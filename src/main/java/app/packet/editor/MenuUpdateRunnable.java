/*
 * Runs one of two toolbar menu jobs, picked by taskType: 0 clears a MenuItemLayout's pending
 * update and refreshes its drawable state; any other value opens the overflow menu held by a
 * Toolbar's action menu view.
 */
package app.packet.editor;

import android.view.ViewGroup;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;

public final class MenuUpdateRunnable implements Runnable {
    /**
     * 0 treats target as a MenuItemLayout; any other value treats it as a Toolbar.
     */
    public final int taskType;
    public final ViewGroup target;

    public MenuUpdateRunnable(ViewGroup target, int i) {
        this.taskType = i;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.taskType) {
            case 0:
                MenuItemLayout menuItemLayout = (MenuItemLayout) this.target;
                // Cleared before refreshing, so pendingUpdate is already null when
                // drawableStateChanged runs.
                menuItemLayout.pendingUpdate = null;
                menuItemLayout.drawableStateChanged();
                return;
            default:
                // Does nothing when the toolbar's J or that view's e0 holder is null.
                ActionMenuView actionMenuView = ((Toolbar) this.target).J;
                if (actionMenuView != null) {
                    OverflowMenuHolder overflowMenuHolder = actionMenuView.e0;
                    if (overflowMenuHolder != null) {
                        overflowMenuHolder.showOverflowMenu();
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
