/*
 * Wraps one ActionBuilder together with a lazily made interstitial source. configure writes the ad
 * id into that shared builder, so it changes what later builds read. attach starts the ad library
 * for the activity and then runs the preload synchronously on the calling thread.
 */
package admanager;

import android.app.Activity;

import ads.SdkInitializer;
import app.menu.popup.MediationAdapter;
import app.packet.editor.DispatchRunnable;
import app.support.LazyValue;
import app.support.ValueProvider;

/**
 * The app's handle on the ad library: one interstitial builder per screen, made on first use
 * from the ActionBuilder it was given.
 */
public final class AdManager {
	public final ActionBuilder source;
	/** Yields the one InterstitialBuilder of this manager. */
	public final ValueProvider interstitialSource;
	/** Posted when a show fails or a mediated ad is dismissed. */
	public Runnable errorLogger;
	public boolean preloadEnabled;

	public AdManager(ActionBuilder builder) {
		source = builder;
		interstitialSource = new LazyValue(new MediationAdapter(this, 24));
	}

	public final void configure(AdRequestData id) {
		source.adId = id;
	}

	/** Starts the library if needed and preloads the interstitial for this activity. */
	public final void attach(Activity activity) {
		SdkInitializer.instance.initialize(activity, false);
		new DispatchRunnable(activity, this, 10).run();
	}
}
