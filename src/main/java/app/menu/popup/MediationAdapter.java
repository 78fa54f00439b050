/*
 * Bundles many unrelated roles into one class: the int type fixed at construction picks the role,
 * and target holds that role's state, such as a camera quirk, a map keyed by activity or by
 * typeface handle, an API-level helper, parsed menu entries, a popup, banner, interstitial builder
 * or future. Methods that use target cast it to the type their role expects, so each must be
 * called only on an instance built for that role. The static instance keeps listener sets per
 * activity. Interstitial callbacks check ownership under the builder's lock and notify its
 * callback afterwards, and the font methods load a closest weight-and-italic match through a
 * temporary file.
 */
package app.menu.popup;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.params.DynamicRangeProfiles;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.camera.camera2.internal.compat.quirk.AeFpsRangeLegacyQuirk;
import androidx.camera.camera2.internal.compat.quirk.CaptureSessionOnClosedNotCalledQuirk;
import androidx.camera.camera2.internal.compat.quirk.ExtraSupportedSurfaceCombinationsQuirk;
import androidx.camera.camera2.internal.compat.quirk.SmallDisplaySizeQuirk;
import androidx.camera.camera2.internal.compat.quirk.TorchFlashRequiredFor3aUpdateQuirk;
import androidx.camera.core.internal.compat.quirk.IncorrectJpegMetadataQuirk;
import androidx.camera.core.internal.compat.quirk.LargeJpegImageQuirk;

import com.google.android.gms.internal.play_billing.l1_2;

import font.FontCallback;
import app.packet.editor.AdDelegate;

import ads.ActivityListener;
import ads.ActivityTracker;
import ads.AdBannerHolder;
import ads.BannerAdProvider;
import ads.AdEvent;
import ads.AdLifecycleListener;
import ads.AdOptions;
import ads.AdOptionsBuilder;
import ads.BannerAdController;
import ads.DialogController;
import ads.ExpandableAd;
import ads.InterstitialBuilder;
import ads.InterstitialOptions;
import ads.RequestIds;
import ads.Tracker;

import app.shared.ArrayUtil;
import app.shared.CaptureHolder;
import app.shared.CameraTarget;
import app.shared.SessionRegistry;
import app.shared.TaskDispatcher;
import app.shared.SynchronizedCaptureSession;

import app.support.UiUtil;
import app.support.ValueProvider;

import app.util.AppUtils;

import camera.CharacteristicsReader;
import checks.Preconditions;
import compat.Api29Helper;
import compat.Api30Helper;
import compat.BaseHelper;
import concurrent.Completer;
import concurrent.Task;
import corequirks.QuirkLookup;
import dynamicrange.DynamicRangeProfileWrapper;
import dynamicrange.DynamicRanges;
import entries.MenuEntry;
import fileutil.TypefaceCompatUtil;
import fontprovider.FontEntry;
import fontresources.FontFamily;
import fontresources.FontFamilyEntry;
import tasks.FutureChain;
import futures.ListFuture;
import app.logging.Logger;
import api.AdCallback;
import admanager.AdManager;
import mediation.AdRequestState;
import api.AdErrorCode;
import banner.BannerHost;
import messages.OfferConfig;
import device.QuirkRegistry;
import typeface.TypefaceCompat;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Objects;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

import config.AdViewBinder;
import config.OptionPriority;
import config.ConfigKey;
import config.ElementBinder;
import config.QuirkProvider;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Multi-purpose adapter; {@link #type} selects which role an instance plays and what {@link #target} holds.
 */
public class MediationAdapter implements AdDelegate, ElementBinder, Task, ValueProvider, AdLifecycleListener, AdCallback {
    /**
     * Shared type 25 tracker whose target is a WeakHashMap from each registered activity to its
     * listener set; it stays null until registerForActivity first runs with a non-null activity.
     */
    public static MediationAdapter instance;

    /**
     * Role selector, final once set; each switch treats every value it does not name through its
     * default branch, so one number can mean different targets in different constructors and
     * methods.
     */
    public final int type;

    /**
     * Runtime type depends on type and on which constructor ran; being public and non-final, it
     * can also be reassigned after construction.
     */
    public Object target;

    /**
     * The no-argument form sets type 22 and leaves target null until something assigns it.
     */
    public MediationAdapter() {
        this.type = 22;
    }

    public MediationAdapter(int i) {
        this.type = i;
        switch (i) {
            case 5:
                this.target = (ExtraSupportedSurfaceCombinationsQuirk) QuirkRegistry.get(ExtraSupportedSurfaceCombinationsQuirk.class);
                return;
            case 15:
                this.target = (LargeJpegImageQuirk) QuirkLookup.get(LargeJpegImageQuirk.class);
                return;
            case 18:
                // Case 18 is the map from native typeface handle to FontFamily that
                // createFromFamilies fills; ConcurrentHashMap allows reads and writes from several
                // threads without external locking.
                this.target = new ConcurrentHashMap();
                return;
            case 19:
                int sdk = Build.VERSION.SDK_INT;
                // Picks the newest helper the running API level allows. Example: SDK 31 gets
                // Api30Helper, SDK 29 gets Api29Helper, SDK 28 gets BaseHelper.
                this.target = sdk >= 30 ? new Api30Helper() : sdk >= 29 ? new Api29Helper() : new BaseHelper();
                return;
            case 25:
                // WeakHashMap drops an activity's entry once the activity is no longer strongly
                // reachable, so this map does not keep finished activities alive.
                this.target = new WeakHashMap();
                return;
            default:
                // Every unnamed value, including 0, stores the small-display quirk lookup.
                this.target = (SmallDisplaySizeQuirk) QuirkRegistry.get(SmallDisplaySizeQuirk.class);
                return;
        }
    }

    /**
     * Same pattern as the one-argument constructor, but quirks come from the supplied provider
     * instead of a global lookup.
     */
    public MediationAdapter(int i, QuirkProvider quirkProvider) {
        this.type = i;
        switch (i) {
            case 6:
                this.target = (CaptureSessionOnClosedNotCalledQuirk) quirkProvider.get(CaptureSessionOnClosedNotCalledQuirk.class);
                return;
            case 8:
                this.target = (TorchFlashRequiredFor3aUpdateQuirk) quirkProvider.get(TorchFlashRequiredFor3aUpdateQuirk.class);
                return;
            case 12:
                // Case 12 nests a type 16 adapter built from the same provider, so target is
                // itself a MediationAdapter whose target is the JPEG metadata quirk.
                this.target = new MediationAdapter(16, quirkProvider);
                return;
            case 16:
                this.target = (IncorrectJpegMetadataQuirk) quirkProvider.get(IncorrectJpegMetadataQuirk.class);
                return;
            default:
                AeFpsRangeLegacyQuirk quirk = (AeFpsRangeLegacyQuirk) quirkProvider.get(AeFpsRangeLegacyQuirk.class);
                // Only the quirk's a field is kept; when the provider has no such quirk target
                // becomes null instead of the dereference throwing.
                this.target = quirk == null ? null : quirk.a;
                return;
        }
    }

    public MediationAdapter(FontCallback host) {
        this.type = 17;
        this.target = host;
    }

    /**
     * Generic form for roles whose target is built elsewhere; fromCharacteristics uses it with
     * type 2 and a DynamicRangeProfileWrapper.
     */
    public MediationAdapter(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    /**
     * Type 21: parses a JSON array into a list of MenuEntry objects; a null array yields an empty
     * list.
     */
    public MediationAdapter(JSONArray array) {
        this.type = 21;
        ArrayList arrayList = new ArrayList();
        if (array != null) {
            int i = 0;
            while (i < array.length()) {
                JSONObject object = array.optJSONObject(i);
                // optJSONObject returns null for elements that are not objects, so those are
                // skipped; an array of an object, a number and an object yields two entries.
                if (object != null) {
                    arrayList.add(new MenuEntry(object));
                }
                i++;
            }
        }
        this.target = arrayList;
    }

    /**
     * Adds listener to the set kept for activity in the shared tracker. A null activity only logs
     * a warning (priority 5) and registers nothing; a destroyed activity is ignored. Sets are
     * HashSets, so registering the same listener twice for one activity keeps a single copy.
     */
    public static void registerForActivity(Activity activity, ActivityListener listener) {
        if (activity == null) {
            Log.println(5, "AppBrain", "Activity not found from Context, couldn't register lifecycle listener. Mediated ads may not work optimally.");
            return;
        }
        if (instance == null) {
            MediationAdapter tracker = new MediationAdapter(25);
            instance = tracker;
            // Lifecycle callbacks are registered on the application only when the tracker is first
            // created; the callback object is handed the tracker, so it reaches the same
            // WeakHashMap.
            activity.getApplication().registerActivityLifecycleCallbacks(new ActivityTracker(tracker, 0));
        }
        MediationAdapter tracker2 = instance;
        if (!activity.isDestroyed()) {
            Set set = (Set) ((WeakHashMap) tracker2.target).get(activity);
            if (set == null) {
                set = new HashSet();
                ((WeakHashMap) tracker2.target).put(activity, set);
            }
            set.add(listener);
        }
    }

    /**
     * Removes listener from every activity's set; sets left empty stay in the map. Before the
     * first registration there is no tracker and nothing happens.
     */
    public static void unregisterFromActivities(ActivityListener listener) {
        MediationAdapter tracker = instance;
        if (tracker == null) {
            return;
        }
        Iterator it = ((WeakHashMap) tracker.target).values().iterator();
        while (it.hasNext()) {
            ((Set) it.next()).remove(listener);
        }
    }

    /**
     * On API 33 and up, when the camera reports REQUEST_AVAILABLE_DYNAMIC_RANGE_PROFILES, returns
     * a type 2 adapter wrapping those profiles; below 33 or when the key is absent, returns the
     * shared DynamicRanges.fallback.
     */
    public static MediationAdapter fromCharacteristics(CharacteristicsReader reader) {
        int sdk = Build.VERSION.SDK_INT;
        MediationAdapter adapter = null;
        if (sdk >= 33) {
            DynamicRangeProfiles profiles = (DynamicRangeProfiles) reader.get(CameraCharacteristics.REQUEST_AVAILABLE_DYNAMIC_RANGE_PROFILES);
            if (profiles != null) {
                Preconditions.checkArgument("DynamicRangeProfiles can only be converted to DynamicRangesCompat on API 33 or higher.", sdk >= 33);
                adapter = new MediationAdapter(new DynamicRangeProfileWrapper(profiles), 2);
            }
        }
        return adapter == null ? DynamicRanges.fallback : adapter;
    }

    /**
     * Removes every message and runnable posted on the popup's handler with callbackToken as
     * token, which includes the delayed action that scheduleNextCallback posts.
     */
    @Override
    public final void cancelCallbacks(CallbackToken callbackToken, MenuItem menuItem) {
        ((CascadingPopup) this.target).handler.removeCallbacksAndMessages(callbackToken);
    }

    /**
     * Picks the family entry closest to style i (bit 0 bold, bit 1 italic), loads it from
     * resources, caches it under a key built from resources, resource id, path and style, and
     * records the typeface's native handle against fontFamily in the type 18 map. Returns null
     * when the family has no entries; a null typeface is returned without caching or recording.
     */
    public Typeface createFromFamilies(Context context, FontFamily fontFamily, Resources resources, int i) {
        // pickClosestMatch reads entries as FontFamilyEntry when the tracker's kind is non-zero,
        // matching the entry type of fontFamily.entries.
        Tracker tracker = new Tracker(1);
        Object closestMatch = pickClosestMatch(fontFamily.entries, i, tracker);
        if (closestMatch == null) {
            return null;
        }
        int i2 = ((FontFamilyEntry) closestMatch).resourceId;
        String str = ((FontFamilyEntry) closestMatch).path;
        Typeface typeface = TypefaceCompat.impl.createFromResource(context, resources, i2, str, i);
        if (typeface != null) {
            // The style is part of the key, so the same resource loaded bold and regular gets two
            // cache entries.
            String key = TypefaceCompat.createResourceKey(resources, i2, str, 0, i);
            TypefaceCompat.cache.put(key, typeface);
        }
        long nativeInstance = 0;
        if (typeface != null) {
            try {
                // Reads Typeface's hidden native_instance field by reflection; if the field is
                // missing or not accessible the error is logged, the handle stays 0 and the family
                // is not recorded.
                Field declaredField = Typeface.class.getDeclaredField("native_instance");
                declaredField.setAccessible(true);
                nativeInstance = ((Number) declaredField.get(typeface)).longValue();
            } catch (IllegalAccessException | NoSuchFieldException e) {
                Log.e("TypefaceCompatBaseImpl", "Could not retrieve font from family.", e);
            }
        }
        // Zero means no handle was obtained, either from a null typeface or a failed reflection
        // read, so only real handles become map keys.
        if (nativeInstance != 0) {
            ((ConcurrentHashMap) this.target).put(Long.valueOf(nativeInstance), fontFamily);
        }
        return typeface;
    }

    /**
     * When the on-closed quirk is present, first reports closed for every session listed before
     * this one in sessions; then moves the camera target's holder from the registry's pending set
     * to its active set and notifies the registry and the holder's listener; finally, still only
     * with the quirk, reports active for sessions listed before this one in laterSessions. If
     * session is absent from a list, every session in that list is notified.
     */
    public final void onSessionConfigured(SynchronizedCaptureSession session, ArrayList sessions, ArrayList laterSessions, CameraTarget cameraTarget) {
        if (((CaptureSessionOnClosedNotCalledQuirk) this.target) != null) {
            // LinkedHashSet keeps list order and drops repeats, so each earlier session is
            // notified once, in the order listed.
            Set earlier = new LinkedHashSet();
            Iterator it = sessions.iterator();
            while (it.hasNext()) {
                SynchronizedCaptureSession other = (SynchronizedCaptureSession) it.next();
                if (other == session) {
                    break;
                } else {
                    earlier.add(other);
                }
            }
            Iterator it2 = earlier.iterator();
            while (it2.hasNext()) {
                SynchronizedCaptureSession other = (SynchronizedCaptureSession) it2.next();
                other.notifyClosed(other);
            }
        }
        CaptureHolder captureHolder = (CaptureHolder) cameraTarget.holder;
        // Throws NullPointerException before the registry is touched when the holder has no
        // listener, so a failed call leaves both sets unchanged.
        Objects.requireNonNull(captureHolder.listener);
        SessionRegistry sessionRegistry = captureHolder.registry;
        // Adding to active and removing from pending under one lock means threads that take the
        // same lock never see the holder in both sets or in neither.
        synchronized (sessionRegistry.lock) {
            ((Set) sessionRegistry.active).add(captureHolder);
            ((Set) sessionRegistry.pending).remove(captureHolder);
        }
        // Notifications run after the lock is released, so listener code does not execute while
        // holding the registry lock.
        sessionRegistry.notifyAdded(captureHolder);
        captureHolder.listener.notifyReady(session);
        if (((CaptureSessionOnClosedNotCalledQuirk) this.target) != null) {
            Set earlier = new LinkedHashSet();
            Iterator it3 = laterSessions.iterator();
            while (it3.hasNext()) {
                SynchronizedCaptureSession other = (SynchronizedCaptureSession) it3.next();
                if (other == session) {
                    break;
                } else {
                    earlier.add(other);
                }
            }
            Iterator it4 = earlier.iterator();
            while (it4.hasNext()) {
                SynchronizedCaptureSession other = (SynchronizedCaptureSession) it4.next();
                other.notifyActive(other);
            }
        }
    }

    /**
     * The config methods below all forward to this AdViewBinder, so they work only on adapters
     * whose target is one.
     */
    @Override
    public final AdViewBinder getDelegate() {
        return (AdViewBinder) this.target;
    }

    @Override
    public final Object getValueOrDefault(ConfigKey key) {
        return getDelegate().getValueOrDefault(key);
    }

    @Override
    public final boolean containsKey(ConfigKey configKey) {
        return getDelegate().containsKey(configKey);
    }

    @Override
    public final Set getValues(ConfigKey configKey) {
        return getDelegate().getValues(configKey);
    }

    @Override
    public final OptionPriority getEntry(ConfigKey configKey) {
        return getDelegate().getEntry(configKey);
    }

    @Override
    public final Object resolveValue(ConfigKey key, OptionPriority entry) {
        return getDelegate().resolveValue(key, entry);
    }

    @Override
    public final Object setValue(ConfigKey configKey, Object obj) {
        return ((AdViewBinder) this.target).setValue(configKey, obj);
    }

    @Override
    public final Set keySet() {
        return getDelegate().keySet();
    }

    /**
     * Builds a new InterstitialBuilder on every call from the AdManager in target: options and
     * listener come from its source, the offer config from BannerAdProvider with 0 and two fixed
     * string ids, plus the manager's error logger and preload flag.
     */
    @Override
    public final Object get() {
        InterstitialOptions interstitialOptions = new InterstitialOptions(((AdManager) this.target).source);
        AdCallback listener = ((AdManager) this.target).source.listener;
        OfferConfig offerConfig = BannerAdProvider.buildOfferConfig(0, "intldint", "intldsam");
        return new InterstitialBuilder(interstitialOptions, offerConfig, listener, ((AdManager) this.target).errorLogger, ((AdManager) this.target).preloadEnabled);
    }

    @Override
    public final void onError() {
        // Type 26 dispatches an AD_CLICKED event for the host's ad id; every other type calls
        // destroyBanner and then ensureBanner on the banner holder, in that order.
        switch (this.type) {
            case 26:
                RequestIds.dispatch(DialogController.getAdId(((ExpandableAd) this.target).host), AdEvent.AD_CLICKED);
                return;
            default:
                ((AdBannerHolder) this.target).destroyBanner();
                ((AdBannerHolder) this.target).ensureBanner();
                return;
        }
    }

    /**
     * Returns true only when the torch-flash quirk is present and the camera does not offer AE
     * mode 5; below API 28 the mode check is skipped, so a present quirk gives true. Without the
     * quirk the result is false. Each result is written to the debug log.
     */
    public final boolean shouldUseFlashModeTorch() {
        TorchFlashRequiredFor3aUpdateQuirk torchFlashRequiredFor3aUpdateQuirk = (TorchFlashRequiredFor3aUpdateQuirk) this.target;
        boolean z = false;
        if (torchFlashRequiredFor3aUpdateQuirk != null) {
            boolean externalFlash;
            if (Build.VERSION.SDK_INT < 28) {
                externalFlash = false;
            } else {
                // Modes are read through the quirk's a field; a null array is treated like a
                // camera offering neither mode, giving mode 0.
                int[] modes = (int[]) torchFlashRequiredFor3aUpdateQuirk.a.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_MODES);
                // Prefer AE mode 5 (on with external flash), then 1 (on)
                int mode;
                if (modes != null) {
                    if (ArrayUtil.contains(modes, 5)) {
                        mode = 5;
                    } else if (ArrayUtil.contains(modes, 1)) {
                        mode = 1;
                    } else {
                        mode = 0;
                    }
                } else {
                    mode = 0;
                }
                // Only mode 5 changes the outcome. Example: available modes {0, 1, 2} pick 1, so
                // externalFlash is false and the method returns true; modes {1, 5} pick 5 and it
                // returns false.
                externalFlash = mode == 5;
            }
            if (!externalFlash) {
                z = true;
            }
        }
        AppUtils.debugLog("UseFlashModeTorchFor3aUpdate", "shouldUseFlashModeTorch: " + z);
        return z;
    }

    @Override
    public final void addCaptureCallback(TaskDispatcher taskDispatcher) {
        ((AdViewBinder) this.target).addCaptureCallback(taskDispatcher);
    }

    /**
     * Handled only while this adapter is still the builder's listener; callbacks from an adapter
     * that has been replaced are dropped. In state 2 it calls b on the shared intervalLimiter with
     * the request's ad id, moves to state 3 and, after the lock is released, calls the builder's
     * callback. Any other state is reported as an error and nothing is forwarded.
     */
    @Override
    public final void onLoaded() {
        InterstitialBuilder interstitialBuilder = (InterstitialBuilder) this.target;
        androidx.lifecycle.r_2 lifecycle = InterstitialBuilder.intervalLimiter;
        boolean notify;
        synchronized (interstitialBuilder) {
            MediationAdapter current = interstitialBuilder.listener;
            notify = false;
            if (this == current) {
                int state = interstitialBuilder.state;
                if (state != 2) {
                    Logger.reportError("Unexpected state in onInterstitialLoaded: ".concat(l1_2.F(state)));
                } else {
                    Logger.error("wrappedListener.onAdLoaded() should only be called when mediating", interstitialBuilder.currentInterstitial != null);
                    lifecycle.b(interstitialBuilder.request.adId);
                    interstitialBuilder.setState(3);
                    notify = true;
                }
            }
        }
        // The callback runs outside the synchronized block, so its code never executes while
        // holding the builder's lock.
        if (notify) {
            AdCallback callback = ((InterstitialBuilder) this.target).callback;
            if (callback != null) {
                callback.onLoaded();
            }
        }
    }

    /**
     * For the current listener: if the builder is showing, the failure is handled as a dismissal
     * and forwarded only when onDismissed returns true; otherwise state 2 becomes 1 after calling
     * a on intervalLimiter with the ad id, and any other state is reported as an error without
     * forwarding.
     */
    @Override
    public final void onLoadFailed(AdErrorCode loadError) {
        InterstitialBuilder interstitialBuilder = (InterstitialBuilder) this.target;
        androidx.lifecycle.r_2 lifecycle = InterstitialBuilder.intervalLimiter;
        boolean notify;
        synchronized (interstitialBuilder) {
            MediationAdapter current = interstitialBuilder.listener;
            notify = false;
            if (this == current) {
                if (interstitialBuilder.isShowing()) {
                    Log.println(5, "AppBrain", "Interstitial loading error while showing");
                    notify = interstitialBuilder.onDismissed(this);
                } else {
                    int state = interstitialBuilder.state;
                    if (state != 2) {
                        Logger.reportError("Unexpected state in onInterstitialFailedToLoad: ".concat(l1_2.F(state)));
                    } else {
                        Logger.error("wrappedListener.onAdFailedToLoad() should only be called when mediating", interstitialBuilder.currentInterstitial != null);
                        lifecycle.a(interstitialBuilder.request.adId);
                        interstitialBuilder.setState(1);
                        notify = true;
                    }
                }
            }
        }
        if (notify) {
            AdCallback callback = ((InterstitialBuilder) this.target).callback;
            if (callback != null) {
                callback.onLoadFailed(loadError);
            }
        }
    }

    /**
     * Forwards the click only while the builder reports it is showing; from the current listener
     * while not showing it is reported as an error, and from any other adapter it is ignored.
     */
    @Override
    public final void onClicked() {
        InterstitialBuilder interstitialBuilder = (InterstitialBuilder) this.target;
        boolean notify = false;
        synchronized (interstitialBuilder) {
            if (this == interstitialBuilder.listener) {
                boolean showing = interstitialBuilder.isShowing();
                String message = "Unexpected state in onInterstitialClick: ".concat(l1_2.F(interstitialBuilder.state));
                if (!showing) {
                    Logger.reportError(message);
                }
                notify = showing;
            }
        }
        if (notify) {
            AdCallback callback = ((InterstitialBuilder) this.target).callback;
            if (callback != null) {
                callback.onClicked();
            }
        }
    }

    @Override
    public final void onShow() {
        // Type 26 closes the expandable ad. Every other type destroys the banner, installs a new
        // BannerAdController on the container's request state, built from its host and a new
        // AdOptions over the stored builder, then calls onClose on that controller.
        switch (this.type) {
            case 26:
                ((ExpandableAd) this.target).close();
                return;
            default:
                ((AdBannerHolder) this.target).destroyBanner();
                AdRequestState adRequestState = ((AdBannerHolder) this.target).containerView.state;
                BannerHost host = adRequestState.host;
                AdOptionsBuilder adOptionsBuilder = adRequestState.options;
                AdOptions adOptions = new AdOptions(adOptionsBuilder);
                BannerAdController bannerAdController = new BannerAdController(host, adOptions);
                adRequestState.controller = bannerAdController;
                bannerAdController.onClose();
                return;
        }
    }

    /**
     * Same ownership and showing check as onClicked, applied to the presented event.
     */
    @Override
    public final void onPresented() {
        InterstitialBuilder interstitialBuilder = (InterstitialBuilder) this.target;
        boolean notify = false;
        synchronized (interstitialBuilder) {
            if (this == interstitialBuilder.listener) {
                boolean showing = interstitialBuilder.isShowing();
                String message = "Unexpected state in onInterstitialPresented: ".concat(l1_2.F(interstitialBuilder.state));
                if (!showing) {
                    Logger.reportError(message);
                }
                notify = showing;
            }
        }
        if (notify) {
            AdCallback callback = ((InterstitialBuilder) this.target).callback;
            if (callback != null) {
                callback.onPresented();
            }
        }
    }

    @Override
    public final void onReady() {
        // Type 26 expands the ad; every other type makes the banner's ad config visible.
        switch (this.type) {
            case 26:
                ExpandableAd.expand((ExpandableAd) this.target);
                return;
            default:
                ((AdBannerHolder) this.target).adConfig.setVisible(true);
                return;
        }
    }

    /**
     * Acts only when onDismissed accepts this adapter: forwards z to the callback, then hands
     * onFailure, if set, to UiUtil.post instead of running it inline.
     */
    @Override
    public final void onVisibilityChanged(boolean z) {
        InterstitialBuilder interstitialBuilder = (InterstitialBuilder) this.target;
        if (interstitialBuilder.onDismissed(this)) {
            AdCallback callback = ((InterstitialBuilder) this.target).callback;
            if (callback != null) {
                callback.onVisibilityChanged(z);
            }
            Runnable onFailure = ((InterstitialBuilder) this.target).onFailure;
            if (onFailure != null) {
                UiUtil.post(onFailure);
            }
        }
    }

    @Override
    public final String setFutureResult(Completer completer) {
        // Type 13 attaches the completer to a FutureChain, every other type to a ListFuture. A
        // second call on the same future fails the precondition because completer is already set.
        // The returned string is the kind name wrapped around the future's toString.
        switch (this.type) {
            case 13:
                Preconditions.checkArgument("The result can only set once!", ((FutureChain) this.target).completer == null);
                ((FutureChain) this.target).completer = completer;
                return "FutureChain[" + ((FutureChain) this.target) + "]";
            default:
                Preconditions.checkArgument("The result can only set once!", ((ListFuture) this.target).completer == null);
                ((ListFuture) this.target).completer = completer;
                return "ListFuture[" + ((ListFuture) this.target) + "]";
        }
    }

    /**
     * Clears every pending callback on the popup handler (a null token matches all), finds the
     * first item whose source is callbackToken by identity, and posts a DeferredPopupAction
     * carrying the following item, or null after the last one, 200 ms later with callbackToken as
     * token so cancelCallbacks can remove it. Example: items A, B, C with B's token posts an
     * action carrying C; with C's token it carries null.
     */
    @Override
    public final void scheduleNextCallback(CallbackToken callbackToken, MenuItem menuItem) {
        ItemHolder itemHolder;
        ((CascadingPopup) this.target).handler.removeCallbacksAndMessages(null);
        int size = ((CascadingPopup) this.target).items.size();
        int i = -1;
        int i2 = 0;
        while (true) {
            if (i2 >= size) {
                break;
            }
            if (callbackToken == ((ItemHolder) ((CascadingPopup) this.target).items.get(i2)).source) {
                i = i2;
                break;
            }
            i2++;
        }
        // An unknown token returns here, after the handler has already been cleared, so nothing
        // stays scheduled.
        if (i == -1) {
            return;
        }
        int i3 = i + 1;
        if (i3 < ((CascadingPopup) this.target).items.size()) {
            itemHolder = (ItemHolder) ((CascadingPopup) this.target).items.get(i3);
        } else {
            itemHolder = null;
        }
        ((CascadingPopup) this.target).handler.postAtTime(new DeferredPopupAction(this, itemHolder, menuItem, callbackToken), callbackToken, SystemClock.uptimeMillis() + 200);
    }

    /**
     * A null view destroys the banner and hides the ad config; a non-null view replaces the
     * content layout's children, centered, and shows the config.
     */
    public final void setCenteredView(View view) {
        AdOptions adOptions;
        boolean z;
        if (view == null) {
            ((AdBannerHolder) this.target).destroyBanner();
            adOptions = ((AdBannerHolder) this.target).adConfig;
            z = false;
        } else {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            // Without params the view gets match_parent width and wrap_content height.
            // Existing params keep their width and height.
            FrameLayout.LayoutParams layoutParams2 = layoutParams == null ? new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT) : new FrameLayout.LayoutParams(layoutParams);
            // 17 is Gravity.CENTER, centering both horizontally and vertically in the FrameLayout.
            layoutParams2.gravity = 17;
            ViewGroup viewGroup = ((AdBannerHolder) this.target).contentView.layout;
            // Clearing first leaves the new view as the layout's only child.
            viewGroup.removeAllViews();
            viewGroup.addView(view, layoutParams2);
            adOptions = ((AdBannerHolder) this.target).adConfig;
            z = true;
        }
        adOptions.setVisible(z);
    }

    /**
     * Copies raw resource i into a new cache file and loads the typeface from its path. Returns
     * null when no cache file can be created, the copy reports failure, or createFromFile throws a
     * RuntimeException; the finally block deletes the file on every path once the file exists.
     */
    public Typeface createFromResource(Context context, Resources resources, int i, String str, int i2) {
        File file = TypefaceCompatUtil.createCacheFile(context);
        if (file == null) {
            return null;
        }
        try {
            if (!TypefaceCompatUtil.writeResource(file, resources, i)) {
                return null;
            }
            return Typeface.createFromFile(file.getPath());
        } catch (RuntimeException unused) {
            return null;
        } finally {
            file.delete();
        }
    }

    /**
     * Scores each candidate as twice the gap between its weight and the target weight, plus 1 when
     * its italic flag differs, and returns the lowest score; ties keep the earlier entry and an
     * empty array gives null. Example: style 3 targets weight 700 italic; an italic entry at 600
     * scores 200 and an upright one at 700 scores 1, so the upright 700 wins.
     */
    public static Object pickClosestMatch(Object[] objArr, int i, Tracker tracker) {
        // Bit 0 of the style selects weight 700 instead of 400; bit 1 requests italic.
        int i2 = (i & 1) == 0 ? 400 : 700;
        boolean z = (i & 2) != 0;
        Object best = null;
        int i3 = Integer.MAX_VALUE;
        for (Object obj : objArr) {
            // Doubling the gap lets weight dominate: an italic mismatch adds only 1, less than the
            // smallest non-zero weight penalty of 2. The tracker's kind chooses FontFamilyEntry
            // (non-zero) or FontEntry (zero).
            int i4 = (Math.abs((tracker.kind != 0 ? ((FontFamilyEntry) obj).weight : ((FontEntry) obj).weight) - i2) * 2) + ((tracker.kind != 0 ? ((FontFamilyEntry) obj).italic : ((FontEntry) obj).italic) == z ? 0 : 1);
            if (best == null || i3 > i4) {
                best = obj;
                i3 = i4;
            }
        }
        return best;
    }

    /**
     * Same temporary-file route as createFromResource, filled from the stream; createFromUris
     * closes the stream itself after this returns.
     */
    public Typeface createFromStream(Context context, InputStream inputStream) {
        File file = TypefaceCompatUtil.createCacheFile(context);
        if (file == null) {
            return null;
        }
        try {
            if (!TypefaceCompatUtil.writeStream(file, inputStream)) {
                return null;
            }
            return Typeface.createFromFile(file.getPath());
        } catch (RuntimeException unused) {
            return null;
        } finally {
            file.delete();
        }
    }

    /**
     * Returns null for an empty array; otherwise opens the best match for style i through the
     * ContentResolver and loads it with createFromStream. An IOException while opening yields
     * null, and the finally block passes the stream to TypefaceCompatUtil.close, still null if
     * opening failed.
     */
    public Typeface createFromUris(Context context, FontEntry[] fontFileArr, int i) {
        InputStream stream = null;
        // Without this check pickClosestMatch would return null for an empty array and reading its
        // uri would throw.
        if (fontFileArr.length < 1) {
            return null;
        }
        FontEntry fontFile = selectUri(i, fontFileArr);
        try {
            stream = context.getContentResolver().openInputStream(fontFile.uri);
            return createFromStream(context, stream);
        } catch (IOException unused) {
            return null;
        } finally {
            TypefaceCompatUtil.close(stream);
        }
    }

    /**
     * pickClosestMatch reads entries as FontEntry only when the tracker's kind is 0, which is what
     * a FontEntry array needs.
     */
    public FontEntry selectUri(int i, FontEntry[] fontFileArr) {
        return (FontEntry) pickClosestMatch(fontFileArr, i, new Tracker(0));
    }
}
