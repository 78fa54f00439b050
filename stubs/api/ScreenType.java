// Stand-in for a missing part of the ad library merged into this app, written from its callers.
package api;

/** Which screen the interstitial prefers; null lets the library choose. */
public enum ScreenType {
	FULLSCREEN,
	DIALOG
}
