/*
 * One chooser entry. It holds either an icon and text resource or a plain label, plus the select
 * action and the flags ChooserPopup reads while building rows.
 */
package app.popup;

import app.actions.ChooserAction;

public class ChooserOption {
    
    public int iconRes;
    public int textRes;
    public int textColor;
    public Runnable onSelect;
    public String label;
    public boolean disabled;
    public boolean selected;

    public ChooserOption(int ic, int tr, Runnable op) {
        iconRes = ic;
        textRes = tr;
        onSelect = op;
    }

    public ChooserOption(String label_, ChooserAction op) {
        label = label_;
        onSelect = op;
    }

}
