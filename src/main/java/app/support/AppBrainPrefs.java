/*
 * Keeps one shared instance that owns three named preference stores, each loaded through a
 * PrefsLoader, plus two DeferredQueues used to hold work. The state field links them: while it is
 * 1, the run methods pass a failing condition to Logger.check, and at 2 the store getters block
 * until their loader has finished. The run methods first offer the runnable to a queue and only
 * run it themselves when the queue refuses it. Store getters and forceWrite read whatever each
 * loader has published, so a store that is not loaded yet is skipped or waited for rather than
 * created here.
 */
package app.support;

import android.content.SharedPreferences;

import app.packet.editor.DeferredQueue;
import app.logging.Logger;

import java.util.concurrent.atomic.AtomicReference;

public final class AppBrainPrefs {

    public static final AppBrainPrefs instance = new AppBrainPrefs();

    public final PrefsLoader sdkPrefs = new PrefsLoader(this, "ab_sdk_pref");

    public final PrefsLoader internalPrefs = new PrefsLoader(this, "ab_pref_int");

    public final PrefsLoader externalPrefs = new PrefsLoader(this, "ab_pref_ext");

    public final DeferredQueue mainQueue = new DeferredQueue(this, 0);

    public final DeferredQueue backgroundQueue = new DeferredQueue(this, 0);

    // 1 until init is called; at 2 readers wait for the stores to load.
    public volatile int state;

    public AppBrainPrefs() {
        new AtomicReference<>();
        this.state = 1;
    }

    /**
     * apply() writes asynchronously, so the main thread does not block on disk; off the main
     * thread commit() writes synchronously and returns only when the write is done.
     */
    public static void applyEdit(SharedPreferences.Editor editor) {
        if (UiUtil.isMainThread()) {
            editor.apply();
        } else {
            editor.commit();
        }
    }

    public final void runOnMainThread(Runnable runnable) {
        Logger.check("AppBrainPrefs init not called", this.state != 1);
        if (!DeferredQueue.enqueue(this.mainQueue, runnable)) {
            UiUtil.runOnMain(runnable);
        }
    }

    public final void runOffMainThread(Runnable runnable) {
        Logger.check("AppBrainPrefs init not called", this.state != 1);
        // When the queue does not take the runnable, it goes to the pool if called on the main
        // thread and runs inline otherwise, so in either case it does not run on the main thread.
        if (!DeferredQueue.enqueue(this.backgroundQueue, runnable)) {
            if (UiUtil.isMainThread()) {
                BackgroundTask.executeOnPool(runnable);
            } else {
                runnable.run();
            }
        }
    }

    /** Writes every loaded store to its file now. */
    public final void forceWrite() {
        // Loaders whose store is still null are skipped; a write failure is logged and the loop
        // goes on to the next store.
        for (PrefsLoader loader : new PrefsLoader[] {sdkPrefs, internalPrefs, externalPrefs}) {
            PrefsStore store = loader.store;
            if (store != null) {
                try {
                    PrefsStore.writeToFile(store, store.file);
                } catch (java.io.IOException e) {
                    Logger.error("Couldn't write to " + store.file, e);
                }
            }
        }
    }

    /**
     * Blocks for up to one minute when state is 2 and the store has not loaded yet.
     */
    public final PrefsStore getSdkPrefs() {
        return PrefsLoader.getStore(this.sdkPrefs);
    }

    public final PrefsStore getInternalPrefs() {
        return PrefsLoader.getStore(this.internalPrefs);
    }
}
