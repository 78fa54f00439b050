/*
 * Fetches the device's advertising id and limit-ad-tracking flag through Google Play services and
 * wraps both in an ActivityFilter.
 */
package ads;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

public abstract class AdvertisingIds {
	public static ActivityFilter getAdvertisingInfo(Context context) {
		AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(context);
		return new ActivityFilter(info.getId(), info.isLimitAdTrackingEnabled());
	}
}
