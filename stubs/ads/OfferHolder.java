// Stand-in for a missing part of the ad library merged into this app, written from its callers.
package ads;

/** The one provider of the offer rules (when an ad may show), shared by every interstitial. */
public abstract class OfferHolder {
	public static final BannerAdProvider provider = new BannerAdProvider();
}
