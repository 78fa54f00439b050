/*
 * Runnable that asks the InterstitialManager held in a static field to show an interstitial for
 * one activity, always passing 2. Action 0 builds the ActivityFilter with true, and any other
 * action builds it with false.
 */
package ads;

import android.app.Activity;

public final class ActivityShowTask implements Runnable {
  public final int actionType;
  public final Activity activity;

  public ActivityShowTask(Activity activity, int actionType) {
    this.actionType = actionType;
    this.activity = activity;
  }

  @Override
  public final void run() {

    InterstitialManager adManager = com.google.android.gms.internal.play_billing.i0_2.b;
    int action = this.actionType;
    Activity activity = this.activity;
    switch (action) {
      case 0:
        adManager.showInterstitial(activity, 2, new ActivityFilter(activity, true, 0));
        return;
      default:
          adManager.showInterstitial(activity, 2, new ActivityFilter(activity, false, 0));
        return;

    }
  }
}
