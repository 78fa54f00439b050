/*
 * Idle-time task that shows an app alert for one activity at most once. It stores its callback
 * under "AppAlertService" in the shared cache. It then looks through the shared listener set for
 * one owned by this activity. If there is none, and no fragment with the alert tag exists, it
 * creates a listener, registers it, attaches a deferred popup action, and shows it.
 */
package ads;

import android.app.Activity;
import android.graphics.Rect;
import android.os.MessageQueue;

import app.menu.popup.DeferredPopupAction;
import messages.AdResponse;

import java.util.Iterator;

public final class AlertIdleHandler implements MessageQueue.IdleHandler {
  
  @Override
  public boolean queueIdle() {
    SharedState.cache.put("AppAlertService", service);
    Iterator<AlertListener> iter = SharedState.seen.iterator();
    // The while condition advances the iterator, so a listener owned by this activity ends the
    // loop without showing anything.
    do {
      if (!iter.hasNext()) {
        if (activity.
            getFragmentManager().findFragmentByTag("appbrain.internal.AppAlertWebViewManager") 
            == null) {
          AlertListener listener = new AlertListener(activity, config);
          // The new listener is added before it is shown, so a later run for the same activity
          // finds it and stops.
          SharedState.seen.add(listener);
          listener.popup = new DeferredPopupAction(activity, config, service, listener);
          if (listener.view != null) {
            // The listener's view is laid out to the size of the window's visible display frame.
            Rect temp = new Rect();
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(temp);
            listener.view.layout(0, 0, temp.width(), temp.height());
          }
          AlertListener.show(listener);
        }
        break;
      }
    } while (iter.next().getOwnerActivity() != activity);
    
    // Returning false removes this handler from the message queue after this single run.
    return false;
  }
  
  public final Activity activity;
  public final AdResponse config;
  public final AlertCallback service;

  public AlertIdleHandler(Activity activity, AdResponse config, AlertCallback service) {
    this.activity = activity;
    this.config = config;
    this.service = service;
  }

}
