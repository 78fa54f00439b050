/*
 * Serializable, immutable interstitial settings taken from an ActionBuilder. type and theme are
 * fixed at 1. Every read of the ad id goes through validateAdId.
 */
package ads;

import android.util.Log;

import com.google.android.gms.internal.play_billing.l1_2;

import admanager.ActionBuilder;
import admanager.AdRequestData;
import api.ScreenType;
import app.logging.Logger;

import java.io.Serializable;

public final class InterstitialOptions implements Serializable {
	public final String customAnalytics;
	public final int type;
	public final int theme;
	public final ScreenType screenType;
	public final AdRequestData adId;

	public InterstitialOptions(ActionBuilder builder) {
		// A null builder is replaced by a fresh ActionBuilder, so the fields take its defaults.
		if (builder == null) {
			builder = new ActionBuilder();
		}

		customAnalytics = builder.customAnalytics;

		type = 1;
		theme = 1;
		screenType = builder.screenType;
		adId = builder.adId;
	}

	public static AdRequestData validateAdId(AdRequestData adId) {
		// A null id passes through unchanged. An id whose interstitial flag is false is logged to
		// both the app logger and logcat and then replaced by null.
		if (adId != null && !adId.interstitial) {
			String message = "Ad id '" + adId + "' is not an interstitial id. Using no ad id instead.";
			Logger.warn(message);
			Log.println(Log.ERROR, "AppBrain", message);
			adId = null;
		}
		return adId;
	}

	/**
	 * Copies every field except customAnalytics, which becomes the given placement.
	 */
	public InterstitialOptions(InterstitialOptions copy, String placement) {
		customAnalytics = placement;

		type = copy.type;
		theme = copy.theme;
		screenType = copy.screenType;
		adId = copy.adId;
	}

	/**
	 * The stored id is checked on each call, so a non-interstitial id is never returned.
	 */
	public final AdRequestData getAdId() {
		return validateAdId(adId);
	}

	@Override
	public final String toString() {
		return "InterstitialOptions{" + "customAnalytics='" + customAnalytics + '\'' + ", type=" + l1_2.D(type) + ", theme=" + l1_2.C(theme) + ", screenType=" + screenType + ", adId=" + adId + '}';
	}
}
