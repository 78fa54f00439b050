/*
 * A horizontal row view that takes the current activity from Strings as its context.
 */
package app.camera.widget;

import android.widget.LinearLayout;

import app.settings.ui.Strings;

/** One row of the packet-format editor: the field's menu button, then its editors. */
public final class CommandRow extends LinearLayout {
    public CommandRow() {
        super(Strings.getActivity());
        setOrientation(HORIZONTAL);
    }
}
