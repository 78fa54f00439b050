/*
 * On cancel, sets the AlertListener's cancelled flag, which the alert fragment's onResume checks
 * before keeping it.
 */
package ads;

import android.content.DialogInterface;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {
  public final AlertListener dialog;

  public DialogCancelListener(AlertListener dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onCancel(DialogInterface i) {
    dialog.cancelled = true;
  }
}
