/*
 * Pairs a numeric ad unit id with a flag that marks it as an interstitial id; DEFAULT is id 0,
 * marked as interstitial.
 */
package admanager;

import java.io.Serializable;

/**
 * An ad unit id. Interstitial builders accept only ids marked as interstitial ids. Serializable
 * because it travels inside the InterstitialOptions of a dialog's arguments.
 */
public final class AdRequestData implements Serializable {
	public static final AdRequestData DEFAULT = new AdRequestData(0, true);

	public final int id;
	public final boolean interstitial;

	public AdRequestData(int id, boolean interstitial) {
		this.id = id;
		this.interstitial = interstitial;
	}

	@Override
	public final String toString() {
		// Prints only the id, so 42 gives "42" whatever the flag is.
		return String.valueOf(id);
	}
}
