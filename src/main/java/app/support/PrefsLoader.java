package app.support;

import android.content.Context;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import core.AppContext;

/**
 * Loads one named store off the calling thread. Readers may block on the latch until the store is
 * set.
 */
public final class PrefsLoader {

    public final AppBrainPrefs prefs;

    public final String name;

    public final CountDownLatch latch = new CountDownLatch(1);

    public volatile PrefsStore store;

    public PrefsLoader(AppBrainPrefs abVar, String str) {
        this.prefs = abVar;
        this.name = str;
    }

    /**
     * One PrefsStore per name is shared process-wide. The map lock ensures only the first loader
     * builds and reads it.
     */
    public static void load(PrefsLoader abVar) {
        PrefsStore yVar;
        String str = abVar.name;
        Context a = AppContext.get();
        HashMap hashMap = PrefsStore.INSTANCES;
        synchronized (hashMap) {
            yVar = (PrefsStore) hashMap.get(str);
            if (yVar == null) {
                // Data files live at files/ab/<name>.dat.
                File file = new File(a.getFilesDir(), "ab");
                file.mkdirs();
                File file2 = new File(file, str + ".dat");
                PrefsStore yVar2 = new PrefsStore(file2);
                if (file2.exists()) {
                    yVar2.load();
                } else if (new File(new File(a.getFilesDir().getParent(), "shared_prefs"), str + ".xml").exists()) {
                    // No data file yet: take over the old SharedPreferences file.
                    yVar2.importAll(a.getSharedPreferences(str, 0));
                }
                hashMap.put(str, yVar2);
                yVar = yVar2;
            }
        }
        // The store is published before countDown, so a woken reader always sees it.
        abVar.store = yVar;
        abVar.latch.countDown();
    }

    public static PrefsStore getStore(PrefsLoader abVar) {
        PrefsStore store = abVar.store;
        // Returns null without waiting unless state is 2. Otherwise it waits at most one minute; a
        // timeout or interrupt becomes a RuntimeException.
        if (store == null && abVar.prefs.state == 2) {
            try {
                if (!abVar.latch.await(1, TimeUnit.MINUTES)) {
                    throw new InterruptedException();
                }
            } catch (InterruptedException unused) {
                throw new RuntimeException("Timeout waiting for SharedPreferences to initialize.");
            }
            store = abVar.store;
        }
        return store;
    }
}
