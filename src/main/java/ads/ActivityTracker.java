/*
 * Lifecycle callbacks whose behaviour is picked by mode. In mode 0, owner is a MediationAdapter
 * whose target is a WeakHashMap from each Activity to a Set of ActivityListener, and pause, resume
 * and destroy are fanned out to that set. In any other mode, owner is an SdkInitializer. Create,
 * start and stop are queued on its LifecycleDispatcher's executor, and pause and resume on its
 * UsageTimer's executor. Some creates and starts also post an ActivityShowTask to the main thread.
 */
package ads;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import concurrent.ActivityStartTask;
import concurrent.SerialExecutor;
import app.menu.popup.MediationAdapter;
import state.ForegroundState;
import app.support.AppBrainPrefs;
import tasks.LifecycleDispatcher;
import app.packet.editor.DispatchRunnable;
import app.packet.editor.VectorTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Set;
import java.util.WeakHashMap;

public final class ActivityTracker implements Application.ActivityLifecycleCallbacks
{
   public int mode;
   public final Object owner;
   
   /**
    * Uses mode 1, the SdkInitializer behaviour.
    */
   public ActivityTracker(final SdkInitializer initializer) {
      this(initializer, 1);
   }
   
   @Override
   public final void onActivityCreated(final Activity activity, final Bundle bundle) {
      switch (this.mode) {
         default: {
            activity.getClass();
            final SdkInitializer sdkInitializer = (SdkInitializer)this.owner;
            sdkInitializer.trackActivity(activity, true);
            // Only a fresh creation with no saved state posts ActivityShowTask kind 0, and only
            // for an activity that AlertDispatcher.isOwnActivity rejects. Activities restored from
            // a saved bundle are skipped.
            if (bundle == null && !AlertDispatcher.isOwnActivity(activity)) {
               AppBrainPrefs.instance.runOnMainThread(new ActivityShowTask(activity, 0));
            }
            // Queued as VectorTask kind 4 with the saved-state bundle, on the same executor that
            // onActivityStarted and onActivityStopped use.
            final LifecycleDispatcher dispatcher = sdkInitializer.dispatcher;
            ((SerialExecutor)dispatcher.executor).execute(new VectorTask(dispatcher, activity, bundle, 4));
            return;
         }
         case 0: {}
      }
   }
   
   @Override
   public final void onActivityDestroyed(final Activity activity) {
      switch (this.mode) {
         default: {
            return;
         }
         case 0: {
            // remove rather than get: the activity's entry leaves the map on destroy, so its
            // listeners get onDestroyed once and the map no longer holds the set.
            final Set set = (Set)((WeakHashMap)((MediationAdapter)this.owner).target).remove(activity);
            // No listeners were registered for this activity.
            if (set == null) {
               return;
            }
            final Iterator iterator = set.iterator();
            while (iterator.hasNext()) {
               ((ActivityListener)iterator.next()).onDestroyed();
            }
        }
      }
   }
   
   @Override
   public final void onActivityPaused(final Activity activity) {
      final int mode = this.mode;
      final Object owner = this.owner;
      switch (mode) {
         default: {
            // Pause goes to the usage timer as ActivityTrackTask kind 1; onActivityResumed queues
            // kind 0 for the same activity.
            final UsageTimer usageTimer = ((SdkInitializer)owner).usageTimer;
            usageTimer.getClass();
            final ActivityTrackTask activityTrackTask = new ActivityTrackTask(usageTimer, activity, 1);
            final SerialExecutor executor = usageTimer.executor;
            executor.execute(activityTrackTask);
            return;
        }
         case 0: {
            final Set set = (Set)((WeakHashMap)((MediationAdapter)owner).target).get(activity);
            // Iterates a copy so listeners that change the registration set from onPaused do not
            // disturb the loop; a missing entry gives an empty iteration.
            final Iterator iterator = ((set == null) ? Collections.emptyList() : new ArrayList<Object>(set)).iterator();
            while (iterator.hasNext()) {
               final ActivityListener activityListener = (ActivityListener)iterator.next();
               activityListener.onPaused();
            }
        }
      }
   }
   
   @Override
   public final void onActivityResumed(final Activity activity) {
      final int mode = this.mode;
      final Object owner = this.owner;
      switch (mode) {
         default: {
            final UsageTimer usageTimer = ((SdkInitializer)owner).usageTimer;
            usageTimer.getClass();
            final ActivityTrackTask activityTrackTask = new ActivityTrackTask(usageTimer, activity, 0);
            final SerialExecutor executor = usageTimer.executor;
            executor.execute(activityTrackTask);
            return;
        }
         case 0: {
            final Set set = (Set)((WeakHashMap)((MediationAdapter)owner).target).get(activity);
            // Same copy-then-iterate as onActivityPaused, calling onResumed.
            final Iterator iterator = ((set == null) ? Collections.emptyList() : new ArrayList<Object>(set)).iterator();
            while (iterator.hasNext()) {
               final ActivityListener activityListener = (ActivityListener)iterator.next();
               activityListener.onResumed();
            }
        }
      }
   }
   
   @Override
   public final void onActivitySaveInstanceState(final Activity activity, final Bundle bundle) {
   }
   
   @Override
   public final void onActivityStarted(final Activity activity) {
      switch (this.mode) {
         default: {
            final SdkInitializer sdkInitializer = (SdkInitializer)this.owner;
            final ForegroundState foregroundState = sdkInitializer.foregroundState;
            foregroundState.getClass();
            // Kind 1 is posted only when neither this activity nor the previously started one is
            // an own activity, so coming back from an own activity does not trigger it.
            final boolean ownActivity = AlertDispatcher.isOwnActivity(activity);
            if (!ownActivity && !foregroundState.wasOwnActivity) {
               AppBrainPrefs.instance.runOnMainThread(new ActivityShowTask(activity, 1));
            }
            // Remembered for the next onActivityStarted, whichever branch ran above.
            foregroundState.wasOwnActivity = ownActivity;
            final LifecycleDispatcher dispatcher = sdkInitializer.dispatcher;
            dispatcher.getClass();
            final boolean ownActivity2 = AlertDispatcher.isOwnActivity(activity);
            ((SerialExecutor)dispatcher.executor).execute(new ActivityStartTask(dispatcher, activity, ownActivity2));
            return;
         }
         case 0: {}
      }
   }
   
   @Override
   public final void onActivityStopped(final Activity activity) {
      switch (this.mode) {
         default: {
            // Stop is queued as DispatchRunnable kind 16 on the dispatcher's executor; mode 0
            // ignores stops.
            final LifecycleDispatcher dispatcher = ((SdkInitializer)this.owner).dispatcher;
            ((SerialExecutor)dispatcher.executor).execute(new DispatchRunnable(16, dispatcher, activity));
            return;
         }
         case 0: {}
      }
   }
   
   /**
    * mode must match owner's type: 0 for a MediationAdapter, anything else for an SdkInitializer,
    * or the first callback fails its cast.
    */
   public ActivityTracker(final Object owner, final int mode) {
      this.mode = mode;
      this.owner = owner;
   }
}
