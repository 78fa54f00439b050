// Stand-in for a missing part of the ad library merged into this app, written from its callers.
package ads;

/** The one conversion tracker of the library. */
public final class AdTracker {
	public static final ConversionTracker tracker = new ConversionTracker();
}
