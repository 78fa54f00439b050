// Stand-in for a missing part of the ad library merged into this app, written from its callers.
package ads;

/** Case of each interstitial event kind's ordinal: 1 user comeback, 2 activity started. */
public final class SourceMap {
	public static final int[] ordinals = {1, 2};
}
