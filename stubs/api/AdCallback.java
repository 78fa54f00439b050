// Stand-in for a missing part of the ad library merged into this app, written from its callers.
package api;

/** Listener of one interstitial's load and show events. */
public interface AdCallback {
	void onLoaded();

	void onLoadFailed(AdErrorCode error);

	void onClicked();

	void onPresented();

	void onVisibilityChanged(boolean visible);
}
