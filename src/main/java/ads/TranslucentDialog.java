/*
 * Translucent, title-less dialog for an AdDialogFragment that offers back presses to the current
 * DialogController first.
 */
package ads;

import android.app.Activity;
import android.app.Dialog;

import dialogs.DialogState;

public final class TranslucentDialog extends Dialog
{
    public final AdDialogFragment host;
    
    public TranslucentDialog(final AdDialogFragment host, final Activity activity) {
        super(activity, android.R.style.Theme_Translucent_NoTitleBar);
        this.host = host;
    }
    
    @Override
    public final void onBackPressed() {
        final DialogController controller = (DialogController) ((DialogState) this.host.state).controller;
        // Default back handling runs when no controller is set or it returns false.
        if (controller == null || !controller.onBackPressed()) {
            super.onBackPressed();
        }
    }
}
