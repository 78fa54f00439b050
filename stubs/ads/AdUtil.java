// Stand-in for a missing part of the ad library merged into this app, written from its callers.
package ads;

/**
 * Gate of every ad: the library must be started and enabled.
 */
public abstract class AdUtil {
	public static boolean isReady() {
		return SdkInitializer.instance.isInitialized() && SdkInitializer.isEnabled();
	}

	/** The analytics tag of a request, or null when it has none. */
	public static String toTag(String customAnalytics) {
		return customAnalytics == null || customAnalytics.isEmpty() ? null : customAnalytics;
	}
}
