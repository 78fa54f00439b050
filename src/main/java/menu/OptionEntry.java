/*
 * A menu option whose kind picks its icon and text from two parallel arrays; the action is passed
 * straight on to ChooserOption.
 */
package menu;

import app.popup.ChooserOption;

import com.callelin.udpcamera.R;

/**
 * A standard menu entry by kind: 0 settings, 1 premium version, 2 about, 3 exit.
 */
public final class OptionEntry extends ChooserOption {

    /**
     * Both arrays are indexed by kind in the same order, so a kind outside 0..3 throws
     * ArrayIndexOutOfBoundsException.
     */
    private static final int[] ICONS = {
            R.drawable.ic_settings_1, R.drawable.ic_diamond_1, R.drawable.ic_info_1, R.drawable.ic_exit_1 };
    private static final int[] TEXTS = {
            R.string.title_settings, R.string.title_premium_version, R.string.title_about, R.string.title_exit };

    public final int kind;

    public OptionEntry(int kind, Runnable action) {
        super(ICONS[kind], TEXTS[kind], action);
        this.kind = kind;
    }
}
