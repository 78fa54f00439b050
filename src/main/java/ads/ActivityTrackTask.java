/*
 * Runnable that records an activity start or stop on a shared UsageTimer while holding the timer's
 * lock. Mode 0 adds the activity and starts timing only when it is the first one. Any other mode
 * removes it. When the last activity leaves, the elapsed time is folded in and the stop time is
 * kept, so the next start can decide whether a new session begins.
 */
package ads;

import android.app.Activity;
import android.os.SystemClock;

public final class ActivityTrackTask implements Runnable {
  public final int mode;
  public final UsageTimer tracker;
  public final Activity activity;

  public ActivityTrackTask(UsageTimer tracker, Activity activity, int mode) {
    this.mode = mode;
    this.tracker = tracker;
    this.activity = activity;
  }

  @Override
  public final void run() {
    switch (mode) {
      case 0:
        {
          UsageTimer tracker = this.tracker;
          Activity activity = this.activity;
          synchronized (tracker) {
            boolean hadListeners = tracker.hasListeners();
            tracker.listeners.add(activity);
            // Only the first registered activity starts timing. sessionTime 0 means no
            // session yet, and lastReported -1 means timing never stopped, so the gap check is
            // skipped.
            if (!hadListeners) {
              long currentTime = SystemClock.elapsedRealtime();
              if (tracker.sessionTime != 0L) {
                // For example, a stop at elapsed time 0 followed by a start at 31 minutes resets
                // totalTime and the session time. A start at 29 minutes keeps both.
                long lastReported = tracker.lastReported;
                // a new session starts after more than 30 minutes without activities
                if (lastReported != -1L && lastReported < currentTime - 1800000L) {
                  tracker.sessionTime = System.currentTimeMillis();
                  tracker.totalTime = 0L;
                }
              } else {
                tracker.sessionTime = System.currentTimeMillis();
                tracker.totalTime = 0L;
              }
              // getClass() throws NullPointerException for a null activity, after the activity has
              // been added but before any timing fields change.
              activity.getClass();
              tracker.lastTick = currentTime;
              tracker.lastReported = -1L;
            }
          }
          return;
        }
      default:
        removeActivity();
        return;
    }
  }

  private void removeActivity() {
    Activity activity;
    UsageTimer tracker = this.tracker;
    activity = this.activity;

    synchronized (tracker) {
      long currentTime;
      boolean hadListeners = tracker.hasListeners();
      tracker.listeners.remove(activity);
      // Timing stops only on the change from some listeners to none. Removing an absent activity,
      // or one of several, leaves the timer running.
      if (hadListeners && !tracker.hasListeners()) {
        activity.getClass();
        currentTime = SystemClock.elapsedRealtime();
        tracker.updateActiveTime(currentTime);
        tracker.lastTick = -1L;
        tracker.lastReported = currentTime;
      }
    }
  }
}
