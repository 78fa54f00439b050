// Stand-in for a missing part of the ad library merged into this app, written from its callers.
package sdk;

/** How an interstitial is presented. */
public enum PresentationStyle {
	FULLSCREEN,
	DIALOG
}
