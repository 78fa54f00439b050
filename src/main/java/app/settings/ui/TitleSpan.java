/*
 * A clickable span that calls owner.handleBackPress, so a screen that overrides back handling
 * changes this link too.
 */
package app.settings.ui;

import android.text.style.ClickableSpan;
import android.view.View;

/**
 * Clickable "Settings" part of a settings sub-screen's title (kind 1 camera, 2 packet format,
 * 3 UDP): a tap leaves the sub-screen as the back key does.
 */
public final class TitleSpan extends ClickableSpan {
    public final AppBase owner;
    public final int kind;

    public TitleSpan(AppBase owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // The result is ignored; on a screen with no previous, the tap does nothing.
        owner.handleBackPress();
    }
}
