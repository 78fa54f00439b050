/*
 * Collects the options of one interstitial request. setName and apply set the analytics tag and
 * the ad id and return the builder for chaining; the other fields are assigned directly.
 */
package admanager;

import api.AdCallback;
import api.ScreenType;
import sdk.PresentationStyle;

/**
 * What the app asks of an interstitial: ad id, analytics tag, listener and presentation.
 */
public final class ActionBuilder {
	public String customAnalytics;
	public ScreenType screenType;
	public AdRequestData adId;
	public AdCallback listener;
	public PresentationStyle style;

	public final ActionBuilder setName(String name) {
		customAnalytics = name;
		return this;
	}

	public final ActionBuilder apply(AdRequestData id) {
		adId = id;
		return this;
	}
}
