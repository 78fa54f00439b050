/*
 * Runs one of many unrelated small jobs, picked by taskType, with owner and payload holding that
 * job's objects; each case casts them to the types it expects, so a mismatched pairing fails with
 * ClassCastException. The cases cover showing an overflow popup, timing out billing calls,
 * install-referrer lookup with a retry limit, install conversion tracking and its next check
 * interval, alert dialogs, background task completion, and Google API connection and sign-in
 * results. Cases 24 and 25 share state on ApiClient: whichever of the connection and the account
 * accessor arrives second requests the remote service. Types without their own case, such as 21,
 * notify a completion listener.
 */
package app.packet.editor;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.job.JobParameters;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.appbrain.AppBrainActivity;
import com.appbrain.AppBrainJobService;

import account.AccountAccessor;
import account.AccountAccessorProxy;
import account.ResolveAccountResponse;
import ads.AdDialogFragment;
import ads.AdPrefs;
import ads.AdPrefsHolder;
import ads.AdTask;
import ads.AdTracker;
import ads.AlertDispatcher;
import ads.EventSaveTask;
import ads.InstallReferrerClient;
import ads.InstallTrackingMap;
import ads.InterstitialBuilder;
import ads.LaunchAppTask;
import ads.PingManager;
import tasks.LifecycleDispatcher;
import tasks.ReferrerDetails;
import ads.ReferrerServiceCallback;
import ads.SdkInitializer;
import ads.ConversionTracker;
import ads.UrlUtils;
import ads.WebAdView;
import api.ApiCallback;
import api.ClientKey;
import api.ClientMap;
import api.PendingCallback;
import api.SignInCoordinator;
import billing.BillingClientImpl;
import billing.BillingResult;
import billing.BillingResults;
import client.ClientCallbacks;
import connection.ConnectionResult;
import core.AppContext;
import app.logging.Logger;
import menu.MenuPopupHolder;
import messages.AdResponse;
import proto.AppEvent;
import protolite.MessageBuilder;
import proto.AdSettings;
import proto.AdSettingsBuilder;
import admanager.AdManager;
import app.billing.PurchaseAck;
import shared.ApiClient;
import shared.PackageVersion;
import signin.SignInResponse;
import app.support.AppBrainPrefs;
import app.support.BackgroundTask;
import app.support.PrefsEditor;
import app.support.PrefsStore;
import app.support.Registry;
import app.support.ResultCallback;
import app.support.UiUtil;
import tasks.CompletionEntry;
import tasks.CompletionListener;
import tasks.Task;
import app.util.AppUtils;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Future;

/**
 * Runs one of several small tasks, selected by {@code taskType}.
 */
public final class DispatchRunnable implements Runnable {
    /**
     * Selects the switch case in run(); any value without its own case falls through to
     * notifyListener().
     */
    public final int taskType;
    /**
     * Object the job acts on or reports to; its type depends on taskType, for example a billing
     * listener, a tracker or a sign-in coordinator.
     */
    public final Object owner;
    /**
     * Second argument of the job, often the data or Context given to the owner; it is also cast
     * per case.
     */
    public final Object payload;

    /**
     * Argument order here is type, owner, payload; the constructor at the end takes payload,
     * owner, type and fills the same fields.
     */
    public DispatchRunnable(int type, Object owner, Object payload) {
        this.taskType = type;
        this.owner = owner;
        this.payload = payload;
    }

    /**
     * Default case: holds the owner CompletionEntry's lock while reading its listener and passing
     * it the payload Task; a null listener means nobody is notified.
     */
    private final void notifyListener() {
        synchronized (((CompletionEntry) this.owner).lock) {
            CompletionListener listener = ((CompletionEntry) this.owner).listener;
            if (listener != null) {
                listener.onComplete((Task) this.payload);
            }
        }
    }

    @Override
    public final void run() {
        int i = this.taskType;
        // Becomes 1 only when case 19 manages to show its dialog fragment.
        int shown = 0;
        // Flag shared by cases 0 and 8: 1 means the popup is showing or the SDK is initialized.
        int ready;
        switch (i) {
            case 0:
                // Case 0: notifies the menu callback, shows the holder's overflow popup if
                // possible, then clears pendingTask.
                OverflowMenuHolder popupContainer = (OverflowMenuHolder) this.owner;
                MenuPopupHolder menuPopupHolder = popupContainer.menuHolder;
                if (menuPopupHolder != null) {
                    MenuStateListener menuCallback = menuPopupHolder.callback;
                    if (menuCallback != null) {
                        menuCallback.onMenuChanged();
                    }
                }
                // The popup is only shown while the anchor is attached to a window, i.e. has a
                // window token; otherwise only pendingTask is cleared.
                View view = popupContainer.anchorView;
                if (view != null && view.getWindowToken() != null) {
                    OverflowPopup overflowPopup = (OverflowPopup) this.payload;
                    if (!overflowPopup.isShowing()) {
                        // A popup without an anchor view can't be shown, so it is not stored as
                        // the holder's overflowPopup.
                        if (overflowPopup.anchorView == null) {
                            ready = 0;
                        } else {
                            overflowPopup.showPopup(0, 0, false, false);
                            ready = 1;
                        }
                    } else {
                        ready = 1;
                    }
                    if (ready != 0) {
                        popupContainer.overflowPopup = overflowPopup;
                    }
                }
                // Cleared on every path; OverflowForwardingListener.onForwardingStopped won't hide
                // the menu while this is non-null.
                popupContainer.pendingTask = null;
                return;
            case 1:
                ((Runnable) this.payload).run();
                return;
            case 2:
                // Cases 2, 3 and 5 each report a billing call that timed out: they log
                // BillingResults.build(24, n, TIMED_OUT) with their own n (9, 7, 3) and deliver
                // TIMED_OUT to the matching listener method.
                BillingClientImpl billingClientImpl = (BillingClientImpl) this.payload;
                PurchaseAck acknowledgePurchaseResponseListener = (PurchaseAck) this.owner;
                // getClass() here only forces a NullPointerException if the client is null.
                billingClientImpl.getClass();
                BillingResult billingResult = BillingResults.TIMED_OUT;
                billingClientImpl.logEvent(BillingResults.build(24, 9, billingResult));
                com.google.android.gms.internal.play_billing.d_2 sharedList = com.google.android.gms.internal.play_billing.f_2.b;
                // Pairs TIMED_OUT with the j_2.e value in place of real purchases.
                acknowledgePurchaseResponseListener.onPurchasesResponse(billingResult, com.google.android.gms.internal.play_billing.j_2.e);
                return;
            case 3:
                BillingClientImpl billingClientImpl2 = (BillingClientImpl) this.payload;
                PurchaseAck acknowledgePurchaseResponseListener2 = (PurchaseAck) this.owner;
                billingClientImpl2.getClass();
                BillingResult billingResult2 = BillingResults.TIMED_OUT;
                billingClientImpl2.logEvent(BillingResults.build(24, 7, billingResult2));
                // No details were received, so the listener gets a new empty list.
                acknowledgePurchaseResponseListener2.onDetailsResponse(billingResult2, new ArrayList());
                return;
            case 4:
                BillingClientImpl billingClientImpl3 = (BillingClientImpl) this.payload;
                BillingResult billingResult3 = (BillingResult) this.owner;
                // Case 4: forwards a billing result to the purchases-updated listener with null
                // purchases, or only logs an error when no listener is set.
                if (billingClientImpl3.broadcastManager.listener != null) {
                    billingClientImpl3.broadcastManager.listener.onPurchasesUpdated(billingResult3, null);
                    return;
                } else {
                    com.google.android.gms.internal.play_billing.s_2.e("BillingClient", "No valid listener is set in BroadcastManager");
                    return;
                }
            case 5:
                BillingClientImpl billingClientImpl4 = (BillingClientImpl) this.payload;
                PurchaseAck acknowledgePurchaseResponseListener3 = (PurchaseAck) this.owner;
                billingClientImpl4.getClass();
                BillingResult billingResult4 = BillingResults.TIMED_OUT;
                billingClientImpl4.logEvent(BillingResults.build(24, 3, billingResult4));
                acknowledgePurchaseResponseListener3.onAcknowledged(billingResult4);
                return;
            case 6:
                // Case 6: if the future has neither finished nor been cancelled, cancels it with
                // interruption, logs it, then runs the owner Runnable if one was given.
                Future future = (Future) this.payload;
                if (!future.isDone() && !future.isCancelled()) {
                    Runnable runnable = (Runnable) this.owner;
                    future.cancel(true);
                    com.google.android.gms.internal.play_billing.s_2.e("BillingClient", "Async task is taking too long, cancel it!");
                    if (runnable != null) {
                        runnable.run();
                        return;
                    }
                    return;
                }
                return;
            case 7:
                // Case 7: finishes the job without asking for a reschedule, unless the service's J
                // flag is set.
                AppBrainJobService appBrainJobService = (AppBrainJobService) this.owner;
                if (!appBrainJobService.J) {
                    appBrainJobService.jobFinished((JobParameters) this.payload, false);
                    return;
                }
                return;
            case 8:
                // Case 8: if the SDK singleton isn't initialized, logs an error and initializes it
                // with the payload Context and false.
                SdkInitializer sdkInitializer = SdkInitializer.instance;
                Context context = (Context) this.payload;
                if (!sdkInitializer.initialized) {
                    Log.println(6, "AppBrain", "The AppBrain SDK was not automatically initialized. Please integrate the AppBrain SDK as detailed in the documentation.");
                    ready = 0;
                } else {
                    ready = 1;
                }
                if (ready == 0) {
                    sdkInitializer.initialize(context, false);
                    Logger.log("AppBrain was not initialized yet in ensureInitialized()");
                    return;
                }
                return;
            case 9:
                ((CountDownLatch) this.payload).countDown();
                return;
            case 10:
                ((InterstitialBuilder) ((AdManager) this.owner).interstitialSource.get()).preloadWithContext((Context) this.payload);
                return;
            case 11:
                // Resolve each listed host ahead of use; failures are ignored.
                for (String str2 : ((String) this.payload).split(",")) {
                    try {
                        InetAddress.getByName(str2);
                    } catch (Throwable unused) {
                    }
                }
                return;
            case 12:
                // Case 12: first restores the attempt count and any saved referrer from SDK prefs
                // into the client, then decides whether to connect.
                InstallReferrerClient installReferrerClient = (InstallReferrerClient) this.owner;
                AppBrainPrefs appBrainPrefs = AppBrainPrefs.instance;
                PrefsStore prefsStore = appBrainPrefs.getSdkPrefs();
                installReferrerClient.connectionState = prefsStore.getInt("install_referrer_attempts", 0);
                String referrer = prefsStore.getString("install_referrer", null);
                if (referrer != null) {
                    // The timestamps are read with getInt and default to 0 when missing.
                    installReferrerClient.referrerDetails = new ReferrerDetails(referrer, prefsStore.getInt("referrer_click_timestamp", 0), prefsStore.getInt("install_begin_timestamp", 0));
                }
                // With no referrer, at most 5 connection attempts are made across runs: a stored
                // count of 4 becomes 5 and connects, while a count of 5 skips straight to
                // releasing waiters with a null referrer.
                if (((InstallReferrerClient) this.owner).referrerDetails == null) {
                    InstallReferrerClient installReferrerClient2 = (InstallReferrerClient) this.owner;
                    int attempts = installReferrerClient2.connectionState;
                    if (attempts < 5) {
                        Context context2 = (Context) this.payload;
                        // The count is raised and saved before connecting, so an attempt is
                        // counted even if the connection fails or never reports back.
                        int nextAttempts = attempts + 1;
                        installReferrerClient2.connectionState = nextAttempts;
                        PrefsStore prefsStore2 = appBrainPrefs.getSdkPrefs();
                        prefsStore2.getClass();
                        PrefsEditor editor = new PrefsEditor(prefsStore2);
                        editor.putInt("install_referrer_attempts", installReferrerClient2.connectionState);
                        AppBrainPrefs.applyEdit(editor);
                        try {
                            SystemClock.elapsedRealtime();
                            // A null Context throws inside the try, so it lands in the catch below
                            // and is reported.
                            if (context2 == null) {
                                throw new IllegalArgumentException("Please provide a valid Context.");
                            }
                            androidx.activity.result.d_2 referrerConnection = new androidx.activity.result.d_2(context2);
                            referrerConnection.e(new ReferrerServiceCallback(installReferrerClient2, context2, referrerConnection));
                            // When a connection is started, this run returns without counting down
                            // connected or notifying listeners.
                            return;
                        } catch (Throwable th) {
                            // A missing class means the referrer library can't be loaded; that
                            // sends a ping built with code 1 and logs an error instead of
                            // reporting the throwable.
                            if (!(th instanceof NoClassDefFoundError) && !(th instanceof ClassNotFoundException)) {
                                Logger.report("conn installref", th);
                                return;
                            }
                            PingManager.getInstance().sendPing(PingManager.createPing(1));
                            Log.println(6, "AppBrain", "Couldn't find referrer API dependency. Please check https://bit.ly/2LjzK2N for the correct AppBrain SDK setup.");
                            return;
                        }
                    }
                }
                ((InstallReferrerClient) this.owner).connected.countDown();
                // Reached when a referrer is known or attempts are used up: connected was counted
                // down just above, and each listener gets the referrer string or null, iterated
                // while holding the list's lock.
                synchronized (((InstallReferrerClient) this.owner).listeners) {
                    Iterator it = ((ArrayList) ((InstallReferrerClient) this.owner).listeners).iterator();
                    while (it.hasNext()) {
                        ((ResultCallback) it.next()).onResult(((InstallReferrerClient) this.owner).referrerDetails == null ? null : (String) ((InstallReferrerClient) this.owner).referrerDetails.referrer);
                    }
                }
                return;
            case 13:
                ((AdTask) this.payload).run();
                return;
            case 14:
                ((WebAdView) this.owner).finishLoading();
                ((WebAdView) this.owner).loaded = true;
                // Case 14: once loading finishes, the content becomes visible unless
                // AlertDispatcher is enabled.
                if (!AlertDispatcher.isEnabled()) {
                    ((WebAdView) this.owner).contentView.setVisibility(View.VISIBLE);
                }
                // If the view isn't closed and its content stayed hidden, the payload URL is
                // opened with the view's options; only a successful open closes the ad view.
                if (!((WebAdView) this.owner).isClosed() && ((WebAdView) this.owner).contentView.getVisibility() != View.VISIBLE && UrlUtils.openUrl(((WebAdView) this.owner).getHostContext(), (String) this.payload, ((WebAdView) this.owner).options)) {
                    ((WebAdView) this.owner).close();
                    return;
                }
                return;
            case 15:
                // Case 15: walks every tracked install, records install, removal and expiry
                // events, and works out how soon the next check should run.
                ConversionTracker conversionTracker = (ConversionTracker) this.owner;
                InstallTrackingMap installTrackingMap = conversionTracker.store.installs;
                installTrackingMap.size();
                long currentTimeMillis = System.currentTimeMillis();
                long nextCheck = Long.MAX_VALUE;
                // Iterates a copy of the entries because the loop puts and removes entries in the
                // map.
                for (Object element : new HashSet<>(installTrackingMap.entrySet())) {
                    Map.Entry entry = (Map.Entry) element;
                    String packageName = (String) entry.getKey();
                    AdSettings adSettings = (AdSettings) entry.getValue();
                    long elapsed = currentTimeMillis - adSettings.timestamp;
                    // A negative elapsed time (clock behind the stored timestamp) resets the
                    // timestamp to now, sets bit 2 and treats elapsed as 0.
                    if (elapsed < 0) {
                        MessageBuilder adStore = (AdSettingsBuilder) adSettings.createBuilder();
                        adStore.copyOnWrite();
                        AdSettings mutableSettings = (AdSettings) adStore.instance;
                        mutableSettings.bits |= 2;
                        mutableSettings.timestamp = currentTimeMillis;
                        adSettings = (AdSettings) adStore.build();
                        installTrackingMap.put(packageName, adSettings);
                        elapsed = 0;
                    }
                    int state = adSettings.state;
                    PackageVersion versionDetails = new PackageVersion(packageName, 0);
                    // State 0 with the package now installed (non-null version code): queues event
                    // type 2 carrying that version code, moves the entry to state 1 and increments
                    // ow_inst.
                    if (state == 0 && versionDetails.getVersionCode() != null) {
                        String timing = ConversionTracker.formatTimeDelta(adSettings.timestamp, elapsed);
                        MessageBuilder adStore2 = ConversionTracker.newEvent(packageName, 2, adSettings.reference, timing);
                        long versionCode = versionDetails.getVersionCode();
                        adStore2.copyOnWrite();
                        AppEvent adEvent = (AppEvent) adStore2.instance;
                        adEvent.bits |= 256;
                        adEvent.versionCode = versionCode;
                        ConversionTracker tracker = AdTracker.tracker;
                        tracker.getClass();
                        AppEvent builtEvent = (AppEvent) adStore2.build();
                        tracker.pending.add(builtEvent);
                        AdSettingsBuilder settingsBuilder = (AdSettingsBuilder) adSettings.createBuilder();
                        settingsBuilder.copyOnWrite();
                        AdSettings installedSettings = (AdSettings) settingsBuilder.instance;
                        installedSettings.bits |= 1;
                        installedSettings.state = 1;
                        adSettings = (AdSettings) settingsBuilder.build();
                        installTrackingMap.put(packageName, adSettings);
                        AdPrefs adPrefs = AdPrefsHolder.prefs;
                        AdPrefs.incrementCounter("ow_inst");
                        // Auto-launch applies only when params has as=1: asmd (default 900 s)
                        // limits how late and asmind (default 60 s) how early it happens. With
                        // defaults, elapsed 20 s posts a launch in 40 s, 90 s launches now, and
                        // 1000 s does nothing.
                        if (TextUtils.equals(UrlUtils.getParam(adSettings.params, "as"), "1")) {
                            long maxDelay = AdPrefs.getInt("asmd", 900) * 1000L;
                            long minDelay = AdPrefs.getInt("asmind", 60) * 1000L;
                            if (elapsed < maxDelay) {
                                long delay = minDelay - elapsed;
                                if (delay <= 0) {
                                    Context launchContext = AppContext.context;
                                    Intent intent2 = null;
                                    try {
                                        // Packages with no launchable activity give null and are
                                        // skipped; lookup errors are ignored too.
                                        intent2 = AppContext.get().getPackageManager().getLaunchIntentForPackage(packageName);
                                    } catch (Exception unused3) {
                                    }
                                    if (intent2 != null) {
                                        try {
                                            // A new task is needed when starting an activity
                                            // from a non-Activity context. Launch failures are
                                            // ignored.
                                            intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            launchContext.startActivity(intent2);
                                        } catch (Exception unused4) {
                                        }
                                    }
                                } else {
                                    // Launches later by posting a LaunchAppTask for the package
                                    // after the remaining delay.
                                    UiUtil.postDelayed(new LaunchAppTask(packageName, 0), delay);
                                }
                            }
                        }
                    } else if (state == 1 && versionDetails.getVersionCode() == null) {
                        // State 1 with the package no longer installed: tracks event type 3 and
                        // moves the entry to state 2.
                        String timing = ConversionTracker.formatTimeDelta(adSettings.timestamp, elapsed);
                        AdTracker.tracker.track(packageName, 3, adSettings.reference, timing, false);
                        AdSettingsBuilder settingsBuilder2 = (AdSettingsBuilder) adSettings.createBuilder();
                        settingsBuilder2.copyOnWrite();
                        AdSettings removedSettings = (AdSettings) settingsBuilder2.instance;
                        removedSettings.bits |= 1;
                        removedSettings.state = 2;
                        adSettings = (AdSettings) settingsBuilder2.build();
                        installTrackingMap.put(packageName, adSettings);
                    }
                    // Checks slow down as an install ages: under 5 min every 30 s, under 15 min
                    // every 2 min, under 1 h every 5 min, under 26 h every 30 min. nextCheck keeps
                    // the smallest over all entries, so entries at 10 min and 2 h give 120000.
                    if (elapsed < 300000) {
                        nextCheck = Math.min(nextCheck, 30000);
                    } else if (elapsed < 900000) {
                        nextCheck = Math.min(nextCheck, 120000);
                    } else if (elapsed < 3600000) {
                        nextCheck = Math.min(nextCheck, 300000);
                    } else if (elapsed < 93600000) {
                        nextCheck = Math.min(nextCheck, 1800000);
                    } else {
                        // After 26 hours the entry is done: event type 4 is tracked with whether
                        // the package is installed, and the entry is removed.
                        String timing = ConversionTracker.formatTimeDelta(adSettings.timestamp, elapsed);
                        AdTracker.tracker.track(packageName, 4, adSettings.reference, timing, versionDetails.getVersionCode() != null);
                        installTrackingMap.remove(packageName);
                    }
                }
                if (!(nextCheck == Long.MAX_VALUE)) {
                    Long.toString(nextCheck);
                }
                // Long.MAX_VALUE means no entry asked for another check, and it is passed on as
                // -1.
                if (nextCheck == Long.MAX_VALUE) {
                    nextCheck = -1;
                }
                // Hands the tracker, the interval and the payload Runnable to an EventSaveTask
                // started with no arguments.
                new EventSaveTask(conversionTracker, nextCheck, (Runnable) this.payload).executeTask(new Void[0]);
                return;
            case 16:
                // Case 16: removes the activity from the tracked set; once the set is empty,
                // stores the current time as usrcmbtr_timestamp, but only if none is saved yet.
                LifecycleDispatcher activityTracker = (LifecycleDispatcher) this.owner;
                Activity activity = (Activity) this.payload;
                ((Set) activityTracker.activities).remove(activity);
                if (((Set) activityTracker.activities).isEmpty()) {
                    AdPrefs prefsHolder = AdPrefsHolder.prefs;
                    PrefsStore prefsStore3 = AppBrainPrefs.instance.getSdkPrefs();
                    if (prefsStore3.getLong("usrcmbtr_timestamp", 0L) == 0L) {
                        PrefsEditor timestampEditor = new PrefsEditor(prefsStore3);
                        timestampEditor.putLong("usrcmbtr_timestamp", System.currentTimeMillis());
                        AppBrainPrefs.applyEdit(timestampEditor);
                        return;
                    }
                    return;
                }
                return;
            case 17:
                // Case 17: adds the alert dialog at most once per ad id, found again by a tag
                // built from that id.
                Activity activity2 = (Activity) this.payload;
                if (!UiUtil.isActivityGone(activity2)) {
                    AdResponse adResponse = (AdResponse) this.owner;
                    FragmentManager fragmentManager = activity2.getFragmentManager();
                    try {
                        // Runs queued transactions first so a dialog added just before is visible
                        // to findFragmentByTag; a failure here is reported and ends the case.
                        fragmentManager.executePendingTransactions();
                    } catch (RuntimeException e) {
                        Logger.report("appalertdialog executept", e);
                        return;
                    }
                    String tag = "appbrain.internal.AppAlertDialogManager" + adResponse.id;
                    if (fragmentManager.findFragmentByTag(tag) == null) {
                        Bundle bundle = new Bundle();
                        // The dialog receives the alert as serialized bytes under the key Alert.
                        bundle.putByteArray("Alert", adResponse.toByteArray());
                        AdDialogFragment adDialogFragment = new AdDialogFragment(0);
                        adDialogFragment.setArguments(bundle);
                        FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
                        beginTransaction.add(adDialogFragment, tag);
                        try {
                            // commitAllowingStateLoss lets the add go through even after the
                            // activity has saved its state; an IllegalStateException is still
                            // swallowed.
                            beginTransaction.commitAllowingStateLoss();
                        } catch (IllegalStateException unused5) {
                        }
                    }
                }
                return;
            case 18:
                Toast.makeText((Context) this.payload, "The AppBrain SDK requires changes to your ProGuard config!", 1).show();
                return;
            case 19:
                // Case 19: tries a type 1 dialog fragment; if the activity is gone or show()
                // throws IllegalStateException, it calls AppBrainActivity.d with the same bundle
                // instead.
                Activity activity3 = (Activity) this.payload;
                if (!UiUtil.isActivityGone(activity3)) {
                    Bundle bundle2 = (Bundle) this.owner;
                    AdDialogFragment adDialogFragment2 = new AdDialogFragment(1);
                    adDialogFragment2.setArguments(bundle2);
                    try {
                        adDialogFragment2.show(activity3.getFragmentManager(), "AppBrainFragment");
                        shown = 1;
                    } catch (IllegalStateException unused6) {
                    }
                    if (shown != 0) {
                        return;
                    }
                }
                AppBrainActivity.d(activity3, (Bundle) this.owner);
                return;
            case 20:
                // Case 20: completes a BackgroundTask; onPostExecute is skipped when it was
                // cancelled, but status becomes 3 either way.
                BackgroundTask backgroundTask = (BackgroundTask) this.owner;
                Object result = this.payload;
                if (!backgroundTask.cancelled.get()) {
                    backgroundTask.onPostExecute(result);
                }
                backgroundTask.status = 3;
                return;
            // Case 22: loads from the Registry with the app context and passes the result to the
            // payload callback.
            case 22:
                ((ResultCallback) this.payload).onResult(Registry.get().load(AppContext.get()));
                return;
            case 23:
                // Case 23: hands the payload Runnable to BackgroundTask's pool.
                BackgroundTask.executeOnPool((Runnable) this.payload);
                return;
            case 24:
                // Case 24: handles a connection result only for an ApiClient still registered in
                // its manager's client map; otherwise nothing happens.
                ApiClient apiClient = (ApiClient) this.owner;
                ClientKey clientKey = (ClientKey) apiClient.apiKey;
                PendingCallback pendingCallback = (PendingCallback) ((ClientMap) apiClient.manager).clients.get(clientKey);
                if (pendingCallback != null) {
                    ConnectionResult connectionResult = (ConnectionResult) this.payload;
                    // Error code 0 means success.
                    if (connectionResult.errorCode == 0) {
                        apiClient.connected = true;
                        // Clients that don't need sign-in fetch the remote service at once with no
                        // accessor; a SecurityException disconnects the client and fails the
                        // callback with code 10.
                        if (!((ClientCallbacks) apiClient.client).requiresSignIn()) {
                            try {
                                ClientCallbacks callbacks = (ClientCallbacks) ((ApiClient) this.owner).client;
                                callbacks.getRemoteService(null, callbacks.getScopes());
                            } catch (SecurityException e) {
                                Log.e("GoogleApiManager", "Failed to get service from broker. ", e);
                                ((ClientCallbacks) apiClient.client).disconnect("Failed to get service from broker.");
                                pendingCallback.onFailure(new ConnectionResult(10), null);
                            }
                        } else if (apiClient.connected) {
                            // Sign-in clients need the accessor stored by case 25; if it hasn't
                            // arrived yet, case 25 requests the service itself, since connected is
                            // now true.
                            AccountAccessor accessor = (AccountAccessor) apiClient.accountAccessor;
                            if (accessor != null) {
                                ((ClientCallbacks) apiClient.client).getRemoteService(accessor, (Set) apiClient.scopes);
                            }
                        }
                    } else {
                        // Any nonzero code goes to the pending callback unchanged.
                        pendingCallback.onFailure(connectionResult, null);
                    }
                }
                return;
            case 25:
                // Case 25: checks the sign-in result, then the account resolution inside it; the
                // first failure goes to client.onConnectionFailed.
                SignInCoordinator signInCoordinator = (SignInCoordinator) this.owner;
                SignInResponse signInResponse = (SignInResponse) this.payload;
                ConnectionResult connectionResult2 = signInResponse.connectionResult;
                if (connectionResult2.errorCode == 0) {
                    ResolveAccountResponse accountResponse = signInResponse.accountResponse;
                    AppUtils.checkNotNull(accountResponse);
                    connectionResult2 = accountResponse.result;
                    if (connectionResult2.errorCode == 0) {
                        ApiClient coordinatorClient = signInCoordinator.client;
                        IBinder iBinder = accountResponse.accountBinder;
                        AccountAccessor accountAccessor2 = null;
                        if (iBinder != null) {
                            // queryLocalInterface returns the object directly when it lives in
                            // this process; otherwise calls go through an AccountAccessorProxy
                            // over the binder.
                            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor");
                            accountAccessor2 = queryLocalInterface instanceof AccountAccessor ? (AccountAccessor) queryLocalInterface : new AccountAccessorProxy(iBinder);
                        }
                        coordinatorClient.getClass();
                        Set scopes;
                        // Accessor and scopes are saved on the client so that case 24 can use them
                        // if the connection isn't up yet.
                        if (accountAccessor2 != null && (scopes = signInCoordinator.scopes) != null) {
                            coordinatorClient.accountAccessor = accountAccessor2;
                            coordinatorClient.scopes = scopes;
                            if (coordinatorClient.connected) {
                                ((ClientCallbacks) coordinatorClient.client).getRemoteService(accountAccessor2, scopes);
                            }
                        } else {
                            // A missing accessor or missing scopes fails the connection with code
                            // 4.
                            Log.wtf("GoogleApiManager", "Received null response from onSignInSuccess", new Exception());
                            coordinatorClient.onConnectionFailed(new ConnectionResult(4));
                        }
                    } else {
                        String valueOf = String.valueOf(connectionResult2);
                        Exception exc = new Exception();
                        Log.wtf("SignInCoordinator", "Sign-in succeeded with resolve account failure: ".concat(valueOf), exc);
                        signInCoordinator.client.onConnectionFailed(connectionResult2);
                    }
                } else {
                    signInCoordinator.client.onConnectionFailed(connectionResult2);
                }
                // The sign-in client is disconnected on every outcome.
                signInCoordinator.signInClient.disconnect();
                return;
            // Case 26 does nothing beyond a null check on the owner.
            case 26:
                ((ApiCallback) this.owner).getClass();
                return;
            default:
                // Reached for 21 and every other type without its own case.
                notifyListener();
                return;
        }
    }

    /**
     * Same as the first constructor, with payload first and type last.
     */
    public DispatchRunnable(Object payload, Object owner, int type) {
        this.taskType = type;
        this.payload = payload;
        this.owner = owner;
    }
}
