/*
 * Shows one interstitial when run, preferring a mediated ad whose mediator already has a loaded
 * entry and otherwise falling back to AlertDispatcher. The mediated path claims that entry,
 * destroys the other entries and asks the adapter to show it. Only a successful show ends the run
 * early. The fallback chooses by request.type and up to two random draws among a
 * skipped-interstitial request, an app popup and a smart wall.
 */
package ads;

import android.app.Activity;
import android.util.Log;

import com.appbrain.mediation.AppBrainInterstitialAdapter;

import api.AdCallback;
import app.display.ShowRequest;
import app.mediation.EntryTask;
import app.mediation.EventStore;
import app.mediation.MediatedInterstitial;
import app.mediation.MediationEntry;
import app.mediation.MediationResult;
import app.mediation.MediationState;
import app.mediation.Mediator;
import messages.AdSize;
import app.packet.editor.AdapterHolder;
import app.support.UiUtil;


public final class InterstitialShowTask implements Runnable {
    public final Activity activity;
    public final boolean flag;
    public final InterstitialOptions request;
    public final AdCallback callback;
    public final MediatedInterstitial fetchedAd;
    public final double skipProbability;
    public final AdSize adSize;

    public InterstitialShowTask(Activity activity, boolean flag, InterstitialOptions request,
            AdCallback callback, MediatedInterstitial fetchedAd, double skipProbability, AdSize adSize) {
        this.activity = activity;
        this.flag = flag;
        this.request = request;
        this.callback = callback;
        this.fetchedAd = fetchedAd;
        this.skipProbability = skipProbability;
        this.adSize = adSize;
    }

    @Override
    public final void run() {

        MediatedInterstitial ad = fetchedAd;
        if (ad != null) {
            boolean showedMediated = false;
            // A used ad, a finished mediator or one with no loaded entry goes straight to the
            // fallback.
            if (!ad.used) {
                Mediator mediator = ad.mediator;

                MediationEntry loadedEntry = null;
                // Claiming marks the mediator finished and destroys every other entry. A later run
                // over the same mediator therefore finds nothing to show, even if this show fails.
                if (!mediator.finished && mediator.loadedEntry != null) {
                    for (MediationEntry entry : mediator.entries) {
                        if (entry != mediator.loadedEntry) {
                            entry.destroy();
                        }
                    }
                    mediator.finished = true;
                    loadedEntry = mediator.loadedEntry;
                }
                if (loadedEntry != null) {
                    // An entry in any other state is left untouched and the fallback runs.
                    if (loadedEntry.state == MediationState.LOADED) {
                        loadedEntry.state = MediationState.OPENING;
                        Log.println(
                                Log.DEBUG, "AppBrain", "Showing mediated interstitial from " + loadedEntry.source.getName());
                        AdapterHolder mediatedAdapter = loadedEntry.adapter;

                        boolean success;
                        // A Throwable from the adapter is treated like a false return: the entry
                        // gets ERROR and the run falls back instead of propagating it.
                        try {
                            success = ((AppBrainInterstitialAdapter) mediatedAdapter.adapter).showInterstitial();
                        } catch (Throwable th) {
                            Log.println(Log.INFO, "AppBrain",
                                    "Error showing interstitial: " + mediatedAdapter.network + ", " + th);
                            success = false;
                        }
                        if (!success) {
                            loadedEntry.onResult(MediationResult.ERROR);
                        } else {
                            // After a successful show, EntryTask with argument 1 is posted to run
                            // once the entry's timeout elapses, and the ad id goes to
                            // EventStore.markFailed.
                            UiUtil.postDelayed(new EntryTask(loadedEntry, 1),
                                    loadedEntry.timeout);
                            showedMediated = true;
                        }
                    }
                    if (showedMediated) {
                        EventStore.getInstance().markFailed(ad.adId);
                    }
                }
            }
            if (showedMediated) {
                return;
            }
        }

        int adType = request.type;
        // Type 2 goes straight to the smart wall and type 3 to the app popup. Other types draw
        // twice. With skipProbability 0.2 and the default apppopup of 0.05, the skipped request
        // shows 20% of the time, the popup 0.8 × 0.05 = 4%, and the smart wall the remaining 76%.
        if (adType != 2 && adType != 3) {
            double random = Math.random();
            if (random < skipProbability) {
                ShowRequest skipArgs = new ShowRequest(request,
                        adSize == null ? AdSize.SKIPPED_INTERSTITIAL : adSize);
                skipArgs.callback = callback;
                AlertDispatcher.show(activity, skipArgs);
                return;
            } else {
                AdPrefs config = AdPrefsHolder.prefs;
                double appPopupProbability = AdPrefs.getDouble("apppopup", 0.05);
                random = Math.random();
                if (random < appPopupProbability) {
                    AlertDispatcher.showAppPopup(activity, flag, request, callback);
                    return;
                }
            }
        } else if (adType == 3) {
            AlertDispatcher.showAppPopup(activity, flag, request, callback);
            return;
        }
        AlertDispatcher.showSmartWall(activity, flag, request, callback, adSize);
    }
}
