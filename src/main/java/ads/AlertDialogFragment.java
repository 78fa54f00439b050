/*
 * A dialog fragment whose behaviour is fixed by the mode given at construction; every lifecycle
 * callback switches on it. In MODE_ALERT it rebuilds an AdResponse from its arguments and reuses
 * or creates an AlertListener dialog. It pauses and resumes that dialog's WebView with the
 * fragment, and dismisses itself unless a callback is cached for the provider and AppContext's
 * current alert has the same id. In any other mode it returns a supplied or lazily built dialog
 * and forwards cancel to a stored listener.
 */
package ads;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;
import android.webkit.WebView;

import core.AppContext;
import messages.AdResponse;
import protolite.ProtoMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import app.util.AppUtils;

// MODE_ALERT: alert: AdResponse, extra: String providerName, dialog: ads.AlertListener
// other modes: alert: DialogInterface.OnCancelListener, dialog: Dialog, extra: created Dialog
public final class AlertDialogFragment extends DialogFragment {
  /**
   * Only MODE_ALERT (0) gets special handling; any other value takes the default branch of each
   * switch.
   */
  public final int mode;
  public Object alert;
  public Object extra;
  public Dialog dialog;

  public static final int MODE_ALERT = 0;

  public AlertDialogFragment(int mode) {
    super();
    this.mode = mode;
  }

  @Override
  public void onCancel(DialogInterface dc) {
    switch (mode) {
      case MODE_ALERT: {
        // The finish report is made only while a callback is still cached under the provider name;
        // otherwise pendingId is left untouched.
        super.onCancel(dc);
        AdResponse adResponse = (AdResponse) alert;
        String providerName = (String) extra;
        AlertCallback listener =
            SharedState.cache.get(providerName);
        if (listener != null) {
          // The flag is true only when pendingId is set and equals the ad id: pendingId 5 with ad
          // id 5 gives true, a null pendingId gives false. Clearing it afterwards stops a later
          // cancel from matching again.
          AppContext.finishAlert(adResponse,
              SharedState.pendingId != null
              &&
              SharedState.pendingId.intValue() == adResponse.id);
          SharedState.pendingId = null;
        }
        break;
      }

      default: {
        DialogInterface.OnCancelListener listener = (DialogInterface.OnCancelListener) alert;
        if (listener != null) {
          listener.onCancel(dc);
        }
      }
    }
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    switch (mode) {
      case MODE_ALERT: {
        try {
          // The alert and provider name are re-read from the arguments on every dialog creation,
          // so onCancel and onResume depend on this running first. Bytes that do not parse as an
          // AdResponse abort with IllegalStateException.
          alert = (AdResponse) ProtoMessage.parseFrom(
              AdResponse.DEFAULT_INSTANCE,
              getArguments().getByteArray("Alert")
          );
        } catch (InvalidProtocolBufferException e) {
          throw new IllegalStateException(e);
        }
        extra = getArguments().getString("AlertProviderName");
        // A dialog placed in the field beforehand is reused and dropped from SharedState.seen;
        // otherwise a new AlertListener is built for the activity and registered.
        AlertListener toShow = (AlertListener) dialog;
        if (toShow == null) {
          toShow = new AlertListener(getActivity(), (AdResponse) alert);
          AlertListener.register(toShow);
        } else {
          SharedState.seen.remove(toShow);
        }
        toShow.setOnCancelListener(null);
        return toShow;
      }

      default: {
        if (dialog == null) {
          // Without a supplied dialog, the fragment stops showing a dialog itself, and the
          // AlertDialog it builds is kept in extra so later calls return the same instance.
          setShowsDialog(false);
          if (extra == null) {
            Activity activity = getActivity();
            AppUtils.checkNotNullReference(activity);
            extra = new AlertDialog.Builder(activity).create();
          }
          return (Dialog) extra;
        } else {
          return dialog;
        }
      }
    }
  }

  @Override
  public void onPause() {
    switch (mode) {
      case MODE_ALERT: {
        // During a configuration change the dialog is dismissed rather than kept; otherwise only
        // its WebView, if any, is paused.
        if (getActivity().isChangingConfigurations()) {
          dismiss();
        } else {
          AlertListener toCancel = (AlertListener) getDialog();
          if (toCancel != null) {
            WebView wv = toCancel.webView;
            if (wv != null) {
              wv.onPause();
            }
          }
        }
        super.onPause();
        break;
      }

      default: {
        super.onPause();
      }
    }
  }

  @Override
  public void onResume() {
    switch (mode) {
      case MODE_ALERT: {
        super.onResume();
        AlertListener toShow = (AlertListener) getDialog();
        // The dialog survives only if it is neither cancelled nor closing, a callback is cached,
        // and the current alert id equals this alert's id (e.g. 7 and 7). The break then skips the
        // dismiss; any failed check falls through to it.
        if (!toShow.cancelled && !toShow.closing) {
          AlertCallback listener = SharedState.cache.get((String) extra);
          boolean shouldShow;
          if (listener == null) {
            shouldShow = false;
          } else {
            AdResponse currentAd = AppContext.currentAlert;
            if (currentAd != null) {
              int alertId = ((AdResponse) alert).id;
              shouldShow = currentAd.id == alertId;
            } else {
              shouldShow = false;
            }
          }
          if (shouldShow) {
            toShow.webView.onResume();
            break;
          }
        }
        dismiss();
        break;
      }

      default: {
        super.onResume();
      }
    }
  }

  @Override
  public void show(FragmentManager manager, String tag) {
    switch (mode) {
      case 1: {
        super.show(manager, tag);
        break;
      }

      default: {
        super.show(manager, tag);
      }
    }
  }
}
