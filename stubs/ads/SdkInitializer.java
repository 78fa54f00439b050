// Stand-in for a missing part of the ad library merged into this app, written from its callers.
package ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import app.support.AppBrainPrefs;
import app.support.BackgroundTask;
import app.support.PrefsLoader;
import state.ForegroundState;
import support.Experiments;
import tasks.LifecycleDispatcher;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Starts the ad library once per application: loads its three preference stores off the main
 * thread (readers wait for them) and counts this start in them, follows the app's activities and
 * their usage time, and starts the experiments that every device report waits for.
 */
public final class SdkInitializer {
	public static final SdkInitializer instance = new SdkInitializer();

	public final UsageTimer usageTimer = new UsageTimer();
	public final LifecycleDispatcher dispatcher = new LifecycleDispatcher();
	public final ForegroundState foregroundState = new ForegroundState();
	public volatile boolean initialized;
	public boolean debugMode;
	public Activity currentActivity;
	/** The application the library was started for. */
	public Context application;

	public static boolean isEnabled() {
		return instance.initialized;
	}

	public final boolean isInitialized() {
		return initialized;
	}

	public final boolean isDebugMode() {
		return debugMode;
	}

	public final synchronized void initialize(Context context, boolean debug) {
		Context appContext = context.getApplicationContext();
		if (initialized && application == appContext) {
			return;
		}
		application = appContext;
		core.AppContext.context = appContext;
		debugMode = debug;
		AppBrainPrefs prefs = AppBrainPrefs.instance;
		prefs.state = 2;
		final AppBrainPrefs loaded = prefs;
		final AtomicInteger left = new AtomicInteger(3);
		for (final PrefsLoader loader : new PrefsLoader[] {prefs.sdkPrefs, prefs.internalPrefs, prefs.externalPrefs}) {
			BackgroundTask.executeOnPool(new Runnable() {
				@Override
				public void run() {
					PrefsLoader.load(loader);
					if (left.decrementAndGet() == 0) {
						AdPrefs.incrementCounter("init_called2");
						loaded.mainQueue.release(true);
						loaded.backgroundQueue.release(false);
					}
				}
			});
		}
		((Application) appContext).registerActivityLifecycleCallbacks(new ActivityTracker(this));
		if (context instanceof Activity) {
			trackActivity((Activity) context, true);
		}
		Experiments.start();
		usageTimer.running = true;
		initialized = true;
	}

	/** Remembers the activity ads are shown over; the library's own activities do not count. */
	public final void trackActivity(Activity activity, boolean created) {
		if (created && !AlertDispatcher.isOwnActivity(activity)) {
			currentActivity = activity;
		}
	}
}
