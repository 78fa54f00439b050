/*
 * Click handler for one radio-button row. When the tapped button is checked, it posts a
 * PopupAction that runs 250 ms later, dismisses the chooser and runs the option's action.
 */
package app.popup;

import android.view.View;
import android.widget.RadioButton;

public final class OptionClickListener implements View.OnClickListener {

    public final ChooserPopup owner;
    public final RadioButton radio;
    public final ChooserOption option;

    public OptionClickListener(ChooserPopup owner, RadioButton radio, ChooserOption option) {
        this.owner = owner;
        this.radio = radio;
        this.option = option;
    }

    @Override
    public final void onClick(View view) {
        final ChooserPopup pop = owner;
        RadioButton btn = radio;
        if (btn.isChecked()) {
            btn.postDelayed(new PopupAction(0,pop,option), 250L);
        }
    }

}
