// Stand-in for a missing part of the ad library: the store opener of the native app popup's offer
// click (FieldAddClickListener kind 0).
package ads;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public final class AdDisplay {

    private AdDisplay() {
    }

    /** Opens the store page of the offered app; without a store app nothing opens. */
    public static void showAd(Activity activity, String packageName, AdOptions options) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (RuntimeException e) {
            // No store app on this device.
        }
    }
}
