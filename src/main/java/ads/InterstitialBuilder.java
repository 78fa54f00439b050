/*
 * Runs one interstitial through an integer state machine: 1 idle, 2 loading, 3 loaded, 4 waiting
 * out a rate limit, 5 and 6 showing, 7 showing with a preload queued. preload either defers itself
 * on the main-thread handler, starts a mediated load off the main thread, or decides at once
 * through markLoadAttempt. show posts an InterstitialShowTask when no limiter wait remains.
 * onDismissed returns to idle and replays any preload requested during the show. The two static
 * limiters are shared by every builder and keyed by ad id.
 */
package ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import androidx.lifecycle.r_2;
import api.AdCallback;
import admanager.AdRequestData;
import app.menu.popup.MediationAdapter;
import app.mediation.EventStore;
import app.mediation.MediatedInterstitial;
import mediation.InterstitialRunnable;
import mediation.PreloadPolicy;
import messages.OfferConfig;
import messages.AdSize;
import app.support.AppBrainPrefs;
import app.support.UiUtil;
import app.logging.Logger;

public final class InterstitialBuilder {
  /**
   * In both preload and show, the wait is the larger of the two limiters' c(adId) values in
   * milliseconds.
   */
  public static final r_2 intervalLimiter = new r_2(1);
  public static final r_2 sessionLimiter = new r_2(1);

  public final AdCallback callback;

  public final OfferConfig adConfig;
  public final Runnable onFailure;
  public final boolean preloadEnabled;

  public final Handler handler = new Handler(Looper.getMainLooper());
  public final InterstitialOptions defaultRequest;
  /**
   * Posted with the limiter wait while in state 4; every setState removes it.
   */
  public final AdTask preloadRunnable = new AdTask(this, 0);

  /**
   * Starts as defaultRequest. markLoadAttempt may swap in a copy with extra analytics, and preload
   * and the not-preloaded path of show reset it.
   */
  public InterstitialOptions request;
  public long lastPreloadTime;
  public MediatedInterstitial currentInterstitial;
  public Activity activity;
  public MediationAdapter listener;
  public int state = 1;
  /**
   * Set by every preload call and never cleared here. onDismissed reads it to force a preload
   * after a state-6 show.
   */
  public boolean preloadRequested;

  public InterstitialBuilder(InterstitialOptions options, OfferConfig adConfig, AdCallback adListener,
      Runnable onFailure, boolean preloadEnabled) {
    defaultRequest = options;
    request = options;
    this.adConfig = adConfig;
    this.onFailure = onFailure;
    this.callback = adListener;
    this.preloadEnabled = preloadEnabled;
  }

  public final void preload() {
    preloadRequested = true;
    switch (state) {
      case 2: // STATE_LOADING
      case 3: // STATE_LOADED
      case 4: // STATE_WAITING
      case 7: { // STATE_SHOWING_WAITING
        Log.println(Log.WARN, "AppBrain", "Interstitial already preloaded, ignoring preload");
        break;
      }
      case 5: // STATE_SHOWING_LOADED
      case 6: { // STATE_SHOWING_NOT_LOADED
        Log.println(Log.INFO, "AppBrain",
            "Interstitial is showing, preload is scheduled for when interstitial is closed.");
        // onDismissed sees state 7 and calls preload once the interstitial is closed.
        setState(7); // STATE_SHOWING_WAITING
        break;
      }
      default: {
        r_2 intervalLimiter = InterstitialBuilder.intervalLimiter;
        long waitTimeMillis1 =
            intervalLimiter.c(request.adId);
        r_2 sessionLimiter = InterstitialBuilder.sessionLimiter;
        // With an interval wait of 3000 and a session wait of 0, the result is 3000, so the
        // preload is retried after 3.0 sec.
        long waitTimeMillis = Math.max(waitTimeMillis1, sessionLimiter.c(request.adId));
        if (waitTimeMillis > 0) {
          Log.println(Log.INFO, "AppBrain",
              "Scheduling preload in " + waitTimeMillis / 1000.0 + " sec.");
          setState(4); // STATE_WAITING
          handler.postDelayed(preloadRunnable, waitTimeMillis);
        } else {
          // This stamp is passed to recordOffer when the interstitial is later shown.
          lastPreloadTime = System.currentTimeMillis();
          AdRequestData adRequestData = InterstitialOptions.validateAdId(request.adId);
          // The ad id is read from the current request first, so options appended by an earlier
          // attempt are dropped only after use.
          request = defaultRequest;
          if (preloadEnabled && PreloadPolicy.INSTANCE.shouldPreload(
              adRequestData)) {
            setState(2); // STATE_LOADING
            // Disposes any previous interstitial and creates the fresh listener that the new
            // interstitial receives.
            resetListener();
            currentInterstitial =
                new MediatedInterstitial(activity, adRequestData,
                    EventStore.getInstance().startEvent(adRequestData, 1), listener);
            AppBrainPrefs.instance.runOffMainThread(
                new InterstitialRunnable(currentInterstitial, 0));
          } else {
            // With preloading off or refused by the policy, the load outcome is decided directly,
            // and null appends no analytics.
            markLoadAttempt(null);
          }
        }
      }
    }
  }

  public final synchronized void preloadWithContext(Context context) {
    Activity currentActivity = UiUtil.getActivity(context);
    Activity activity = this.activity;
    // The comparison uses the previous activity; the new one replaces it either way.
    Logger.check("InterstitialBuilder used with multiple activities",
        activity == null || activity == currentActivity);
    this.activity = currentActivity;
    preload();
  }

  /**
   * Returns true only when a show task was posted; every other path posts onFailure.
   */
  public final synchronized boolean show(Context context, final OfferConfig showConfig,
      final double probability, AdSize adSize) {
    Activity currentActivity = UiUtil.getActivity(context);
    Activity activity = this.activity;
    Logger.check("InterstitialBuilder used with multiple activities",
        activity == null || activity == currentActivity);
    this.activity = currentActivity;
    boolean result = false;
    switch (state) {
      case 2: // STATE_LOADING
      case 4: { // STATE_WAITING
        Log.println(Log.INFO, "AppBrain", "Interstitial is still preloading.");
        break;
      }
      default: {
        if (isShowing()) {
          Log.println(Log.INFO, "AppBrain", "Interstitial is already showing.");
        } else {
          r_2 intervalLimiter = InterstitialBuilder.intervalLimiter;
          long waitTimeMillis =
              intervalLimiter.c(request.adId);
          r_2 sessionLimiter = InterstitialBuilder.sessionLimiter;
          long millis = Math.max(waitTimeMillis, sessionLimiter.c(request.adId));
          if (millis > 0) {
            Log.println(Log.INFO, "AppBrain",
                "Interstitial will be ready again in " + millis / 1000.0 + " sec.");
          } else {
            // Any state other than 3 (loaded) reaching here forces an immediate attempt tagged
            // "not_preloaded", with lastPreloadTime set to 0.
            boolean preloaded = state == 3;
            if (!preloaded) {
              Log.println(Log.INFO, "AppBrain", "Interstitial is not yet preloaded. Preloading now.");
              request = defaultRequest;
              lastPreloadTime = 0;
              if (!markLoadAttempt("not_preloaded")) {
                // Leaves the switch with result false, so onFailure is posted.
                break;
              }
            }
            Logger.check("Wrapped listener should always be initialized", listener != null);
            // Showing proceeds if a mediated interstitial exists or recordOffer accepts the offer.
            // State 5 records a preloaded show and 6 a non-preloaded one.
            result = currentInterstitial != null
                || OfferHolder.provider.recordOffer(showConfig, lastPreloadTime);
            if (result) {
              setState(preloaded ? 5 : 6);
              Activity showActivity = this.activity;
              // Forcing follows only from a non-null showConfig.
              boolean isAdForced = showConfig != null;
              InterstitialOptions options = request;
              MediationAdapter listener = this.listener;
              MediatedInterstitial interstitial = currentInterstitial;
              InterstitialShowTask task = new InterstitialShowTask(showActivity, isAdForced, options, listener, interstitial, probability, adSize);
              UiUtil.post(task);
            }
          }
        }
      }
    }
    if (result) {
      return true;
    } else {
      if (onFailure != null) {
        UiUtil.post(onFailure);
      }
      return false;
    }
  }

  public final boolean markLoadAttempt(String errorId) {
    // Decides by "last_intload_time" and adConfig. A refusal resets to idle, calls a(adId) on the
    // interval limiter and posts AdTask 2. Acceptance moves to loaded, calls b(adId) and posts
    // AdTask 1.
    boolean shouldShow = BannerAdProvider.shouldShow("last_intload_time", adConfig);
    if (!shouldShow) {
      setState(1);
      resetListener();
      intervalLimiter.a(request.adId);
      if (callback != null) {
        UiUtil.post(new AdTask(this, 2));
      }
      return false;
    } else {
      setState(3); // STATE_LOADED
      resetListener();
      // The id is appended once: "a=1" with "not_preloaded" becomes "a=1&not_preloaded". The
      // contains check is a substring test.
      if (!TextUtils.isEmpty(errorId)
          && (request.customAnalytics == null || !request.customAnalytics.contains(errorId))) {
        String customAnalytics = errorId;
        if (!TextUtils.isEmpty(request.customAnalytics)) {
          customAnalytics = request.customAnalytics + "&" + errorId;
        }
        request = new InterstitialOptions(request, customAnalytics);
      }
      intervalLimiter.b(request.adId);
      if (callback != null) {
        UiUtil.post(new AdTask(this, 1));
      }
      return true;
    }
  }

  public final void setState(int newState) {
    // Any transition cancels a pending delayed preload, so it can't fire after the builder has
    // moved on.
    handler.removeCallbacks(preloadRunnable);
    state = newState;
  }

  public final boolean isShowing() {
    return state == 5 || state == 6 || state == 7;
  }

  public final synchronized boolean onDismissed(AdCallback dismissedCallback) {
    boolean result = false;
    // Compared by identity; resetListener replaces the listener on every load decision, so
    // callbacks from earlier loads fall here.
    if (dismissedCallback != listener) {
      // Dismissals reported for an outdated listener are ignored.
    } else if (!isShowing()) {
      Logger.warn("Unexpected state in onInterstitialDismissed: "
          + com.google.android.gms.internal.play_billing.l1_2.F(state));
    } else {
      // The old state must be read before setState(1) overwrites it, because it selects the
      // follow-up.
      int state = this.state;
      setState(1); // STATE_IDLE
      result = true;
      switch (state) {
        // A show that was not preloaded replays a preload only if preload was ever called on this
        // builder.
        case 6: { // STATE_SHOWING_NOT_LOADED
          if (preloadRequested) {
            Log.println(Log.WARN, "AppBrain",
                "Preloaded InterstitialBuilder is being reused unpreloaded, forcing preload now.");
            preload();
          }
          break;
        }
        case 7: { // STATE_SHOWING_WAITING
          preload();
          break;
        }
      }
    }
    return result;
  }

  public final void resetListener() {
    // The current interstitial is disposed with the old listener, so the two are always replaced
    // together.
    listener = new MediationAdapter(this, 27);
    if (currentInterstitial != null) {
      currentInterstitial.dispose();
      currentInterstitial = null;
    }
  }
}
