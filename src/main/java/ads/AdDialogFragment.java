/*
 * Dialog fragment with two behaviours chosen by the constructor's mode. Mode 0 builds an alert
 * from an AdResponse message stored as bytes under the "Alert" argument, finishes it through
 * AppContext on cancel, and dismisses itself on resume once it is no longer AppContext's current
 * alert. Mode 1 shows a TranslucentDialog whose content comes from a DialogState. It forwards
 * pause, stop, destroy, configuration and state-saving events to that state's DialogController.
 * The state field holds the object of whichever mode is in use.
 */
package ads;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.appbrain.AppBrainActivity;

import app.support.UiUtil;
import core.AppContext;
import dialogs.DialogState;
import messages.AdResponse;
import protolite.ProtoMessage;
import com.google.protobuf.InvalidProtocolBufferException;

public final class AdDialogFragment extends DialogFragment implements DialogHost {
  public static final int DEFAULT_MODE = 0;
  /**
   * Methods test for 0 or for 1 in turn. Any other value therefore creates the translucent dialog
   * but gets only the framework's default handling in the controller-related callbacks.
   */
  public final int mode;
  // the alert in mode 0, the dialog state in mode 1
  public Object state = new DialogState();

  public AdDialogFragment(int mode) {
    this.mode = mode;
  }

  @Override
  public final boolean relaunchIfNeeded() {
    // When the host activity is gone, the fragment's arguments are passed to AppBrainActivity and
    // true is returned; otherwise nothing happens and false is returned.
    if (UiUtil.isActivityGone(this.getActivity())) {
      AppBrainActivity.d(this.getActivity(), this.getArguments());
      return true;
    }
    return false;
  }

  @Override
  public final boolean isClosed() {
    // The fragment counts as closed once it is no longer attached to an activity.
    return !this.isAdded();
  }

  @Override
  public final boolean isEmbedded() {
    return false;
  }

  @Override
  public final void close() {
    // Allowing state loss lets close run even after the activity has saved its state.
    this.dismissAllowingStateLoss();
  }

  @Override
  public final Context getContext() {
    switch (mode) {
      case 1:
        return getActivity();
      default:
        return super.getContext();
    }
  }

  @Override
  public final Dialog onCreateDialog(Bundle savedInstanceState){
    switch (this.mode) {
      case 0:
        return this.createAlertDialog(savedInstanceState);
      default:
        TranslucentDialog dialog = new TranslucentDialog(this, this.getActivity());
        AlertDispatcher.prepare(dialog);
        return dialog;
    }
  }

  private Dialog createAlertDialog(Bundle savedInstanceState) {
    try {
      // A parse failure is swallowed, and state keeps whatever value it held before.
      byte[] alertBytes = this.getArguments().getByteArray("Alert");
      this.state = (AdResponse)ProtoMessage.parseFrom(AdResponse.DEFAULT_INSTANCE, alertBytes);
    } catch (InvalidProtocolBufferException e) {
    }

    final Activity activity = this.getActivity();

    AdResponse alert = (AdResponse)this.state;
    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
    builder.setMessage(alert.message);
    String buttonText;
    // With a cancel button, the dialog gets a negative cancel button and a positive confirm
    // button; otherwise it gets a single neutral button. Empty texts fall back to the platform's
    // Cancel and OK strings.
    if (alert.hasCancelButton()) {
      if (TextUtils.isEmpty(alert.cancelText)) {
        buttonText = activity.getString(android.R.string.cancel);
      } else {
        buttonText = alert.cancelText;
      }

      builder.setNegativeButton(buttonText, new AlertButtonListener(alert, 0));
      if (TextUtils.isEmpty(alert.okText)) {
        buttonText = activity.getString(android.R.string.ok);
      } else {
        buttonText = alert.okText;
      }

      builder.setPositiveButton(buttonText, new AlertConfirmListener(activity, alert));
    } else {
      if (TextUtils.isEmpty(alert.okText)) {
        buttonText = activity.getString(android.R.string.ok);
      } else {
        buttonText = alert.okText;
      }

      builder.setNeutralButton(buttonText, new AlertButtonListener(alert, 1));
    }

    return builder.create();
  }

  @Override
  public final void onCancel(DialogInterface dialogInterface){
    switch (this.mode) {
      case 0:
            super.onCancel(dialogInterface);

    AdResponse alert = (AdResponse)state;
    // Cancelling reports the alert to AppContext with false.
    AppContext.finishAlert(alert, false);

    break;
      default:
        super.onCancel(dialogInterface);
    }
  }

  @Override
  public final void onConfigurationChanged(Configuration newConfig) {
    switch (mode) {
      case 1:
        super.onConfigurationChanged(newConfig);
        // After a configuration change, the controller's header is rebuilt and set as the dialog
        // content. Nothing changes when there is no dialog, controller or header.
        final Dialog dialog = getDialog();
        DialogState dialogState = (DialogState) this.state;
        DialogController kind = (DialogController) dialogState.controller;
        final View createHeader =
                kind == null ? null : kind.createHeader();
        if (dialog != null && createHeader != null) {
          dialog.setContentView(DialogController.wrapInLayout(createHeader));
        }
        break;
      default:
        super.onConfigurationChanged(newConfig);
    }
  }

  @Override
  public final void onDestroy() {
    switch (mode) {
      case 1:
        final DialogState dialogState = (DialogState) this.state;
        final DialogController kind = (DialogController) dialogState.controller;
        if (kind != null) {
          // The controller is dismissed first, then gets its own onDestroy, and only then does the
          // framework's onDestroy run.
          DialogController.dismissOnce(kind);
          ((DialogController) dialogState.controller).getKind();
          ((DialogController) dialogState.controller).onDestroy();
        }
        super.onDestroy();
        break;
      default:
          super.onDestroy();

         }
    }


  @Override
  public final void onPause() {
    switch (mode) {
      case 1:
        final DialogState dialogState = (DialogState) this.state;
        final DialogController kind = (DialogController) dialogState.controller;
        if (kind != null) {
          // Same order as in onDestroy: dismiss, then the controller's pause callback, then the
          // framework's onPause.
          DialogController.dismissOnce(kind);
          ((DialogController) dialogState.controller).getKind();
          ((DialogController) dialogState.controller).onPause();
        }
        super.onPause();
        return;
      default:
        super.onPause();
    }
  }

  @Override
  public final void onResume(){
    switch (this.mode) {
      case 0:
            super.onResume();
    AdResponse alert = (AdResponse)this.state;
    // The alert stays only while AppContext's current alert has the same id. A null current alert
    // or a different id dismisses the dialog.
    AdResponse current = AppContext.currentAlert != null && AppContext.currentAlert.id == alert.id?alert:null;
    if(current == null) {
      this.dismiss();
    }
    break;
      default:
           super.onResume();
    DialogState holder = (DialogState) this.state;
    // In the dialog-state path, the DialogState resumes after the framework's onResume.
    holder.resume();
    }
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
    switch (this.mode) {
      case 1:
        // The content view is created by the DialogState and wrapped in the controller's shared
        // layout.
        return DialogController.wrapInLayout(((DialogState) state).createView(this, savedInstanceState));
      default:
        return super.onCreateView(inflater, parent, savedInstanceState);
    }
  }

  @Override
  public final void onSaveInstanceState(Bundle outState) {
      switch (mode) {
          case 1:
              final DialogState dialogState = (DialogState) this.state;
              final long startTime = dialogState.startTime;
              // The start time is saved under "StartTime", and the controller adds its own state
              // to the same bundle before the framework saves.
              outState.putLong("StartTime", startTime);
              final DialogController kind = (DialogController) dialogState.controller;
              if (kind != null) {
                  kind.onSaveState(outState);
              }
              super.onSaveInstanceState(outState);
              return;
          default:
              super.onSaveInstanceState(outState);
      }
  }

  @Override
  public final void onStop() {
    switch (mode) {
      case 1:
        final DialogController kind = (DialogController) ((DialogState) this.state).controller;
        if (kind != null) {
          // Unlike pause and destroy, stopping dismisses the controller but calls no other
          // controller callback.
          DialogController.dismissOnce(kind);
          super.onStop();
          return;
        }
        super.onStop();
        break;
      default:
        super.onStop();
    }

  }
}
