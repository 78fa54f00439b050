// Stand-in for a missing part of the ad library merged into this app, written from its callers.
package ads;

/**
 * The user's consent to ads; given unless the app withdraws it.
 */
public final class Flags {
	public static final Flags current = new Flags();

	public volatile boolean consent = true;

	public final boolean consentGiven() {
		return consent;
	}
}
