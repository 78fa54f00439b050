// Stand-in for a missing part of the ad library merged into this app, written from its callers.
package ads;

/** Kinds of ad a request client serves. */
public enum AdType {
	BANNER,
	INTERSTITIAL,
	OFFERWALL,
	APP_POPUP
}
