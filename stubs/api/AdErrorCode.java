// Stand-in for a missing part of the ad library merged into this app, written from its callers.
package api;

/** Why an interstitial failed to load. */
public enum AdErrorCode {
	NO_FILL,
	ERROR
}
