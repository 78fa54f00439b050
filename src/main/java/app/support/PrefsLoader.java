/*
 * Loads one named store and makes it available to other threads. load() finds or creates the
 * process-wide PrefsStore for the name in INSTANCES. A new store reads files/ab/<name>.dat, or, if
 * that file is absent and an old SharedPreferences XML with the same name exists, imports that
 * file's entries instead. It then publishes the store and releases the latch. getStore waits on
 * that latch only when the owning AppBrainPrefs is in state 2.
 */
package app.support;

import android.content.Context;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import core.AppContext;

public final class PrefsLoader {

    public final AppBrainPrefs prefs;

    public final String name;

    public final CountDownLatch latch = new CountDownLatch(1);

    public volatile PrefsStore store;

    public PrefsLoader(AppBrainPrefs prefs, String name) {
        this.prefs = prefs;
        this.name = name;
    }

    public static void load(PrefsLoader loader) {
        PrefsStore store;
        String name = loader.name;
        Context a = AppContext.get();
        HashMap hashMap = PrefsStore.INSTANCES;
        // Locking the shared map means two loaders with the same name end up sharing one store
        // object.
        synchronized (hashMap) {
            store = (PrefsStore) hashMap.get(name);
            if (store == null) {
                File file = new File(a.getFilesDir(), "ab");
                file.mkdirs();
                File file2 = new File(file, name + ".dat");
                PrefsStore created = new PrefsStore(file2);
                if (file2.exists()) {
                    created.load();
                } else if (new File(new File(a.getFilesDir().getParent(), "shared_prefs"), name + ".xml").exists()) {
                    // No data file yet: take over the old SharedPreferences file.
                    created.importAll(a.getSharedPreferences(name, 0));
                }
                hashMap.put(name, created);
                store = created;
            }
        }
        loader.store = store;
        // The store field is set before the latch opens, so a thread woken in getStore reads a
        // non-null store.
        loader.latch.countDown();
    }

    public static PrefsStore getStore(PrefsLoader loader) {
        PrefsStore store = loader.store;
        // Outside state 2 this returns a null store without waiting.
        if (store == null && loader.prefs.state == 2) {
            try {
                if (!loader.latch.await(1, TimeUnit.MINUTES)) {
                    // A one-minute timeout is turned into the same runtime failure as an
                    // interrupt.
                    throw new InterruptedException();
                }
            } catch (InterruptedException unused) {
                throw new RuntimeException("Timeout waiting for SharedPreferences to initialize.");
            }
            store = loader.store;
        }
        return store;
    }
}
