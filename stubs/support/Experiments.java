// Stand-in for a missing part of the ad library merged into this app, written from its callers.
package support;

import java.util.concurrent.CountDownLatch;

import app.support.AppBrainPrefs;
import app.support.BackgroundTask;
import app.support.PrefsEditor;
import app.support.PrefsStore;

/**
 * The library's experiment period: it starts at the first start of the library and is kept in
 * its preferences ("exp_start"). Device reports wait until it is read.
 */
public final class Experiments {
	public static final CountDownLatch ready = new CountDownLatch(1);
	public static volatile long startTime;

	public static void start() {
		BackgroundTask.executeOnPool(new Runnable() {
			@Override
			public void run() {
				PrefsStore prefs = AppBrainPrefs.instance.getSdkPrefs();
				long start = prefs.getLong("exp_start", 0L);
				if (start == 0L) {
					start = System.currentTimeMillis();
					AppBrainPrefs.applyEdit(new PrefsEditor(prefs).putLong("exp_start", start));
				}
				startTime = start;
				ready.countDown();
			}
		});
	}
}
