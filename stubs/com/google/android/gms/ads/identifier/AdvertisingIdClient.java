/* Stand-in for the services library's advertising-id client (outside code). The services app that holds the
 * id is absent here, so asking for the id fails as it does on a device without that app. */
package com.google.android.gms.ads.identifier;

import android.content.Context;
import android.content.pm.PackageManager;

public final class AdvertisingIdClient {
    private AdvertisingIdClient() {
    }

    public static Info getAdvertisingIdInfo(Context context) {
        // Throws even when that app is found, where the services library returns an Info; a
        // missing app gives GooglePlayServicesNotAvailableException there, not
        // IllegalStateException.
        try {
            context.getPackageManager().getPackageInfo("com.google.android.gms", 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException("Google Play services not available", e);
        }
        throw new IllegalStateException("Advertising id service not available");
    }

    public static final class Info {
        private final String id;
        private final boolean limitAdTracking;

        public Info(String id, boolean limitAdTracking) {
            this.id = id;
            this.limitAdTracking = limitAdTracking;
        }

        public String getId() {
            return id;
        }

        public boolean isLimitAdTrackingEnabled() {
            return limitAdTracking;
        }
    }
}
