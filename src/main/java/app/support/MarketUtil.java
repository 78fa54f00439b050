/*
 * Reaches the package manager through the app context and finds which Play Store activity handles
 * market links. The answer is cached together with the elapsedRealtime at which it was looked up,
 * so repeated calls within the allowed age skip the package query.
 */
package app.support;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.SystemClock;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import market.MarketInfo;
import core.AppContext;

public abstract class MarketUtil {

    public static List cachedResults;

    public static long cachedResultsTime;

    public static MarketInfo marketInfo;

    public static final AtomicReference cachedActivity = new AtomicReference<>();

    public static PackageManager getPackageManager() {
        Context a = AppContext.get();
        return a.getPackageManager();
    }

    // Returns the cached Play Store activity name while it is younger than maxAgeMs.
    public static String getMarketActivity(long maxAgeMs) {
        TimestampedValue cached = (TimestampedValue) cachedActivity.get();
        // A maxAgeMs of zero or less forces a new lookup; for example with 60000 ms, an entry
        // stamped at 100000 is still returned at time 150000 because 100000 > 90000.
        if (cached != null && maxAgeMs > 0 && cached.timestamp > SystemClock.elapsedRealtime() - maxAgeMs) {
            return cached.value;
        }
        TimestampedValue fresh = new TimestampedValue();
        fresh.timestamp = SystemClock.elapsedRealtime();
        // Any market details link serves as the probe; only which activities can resolve it
        // matters.
        Uri parse = Uri.parse("market://details?id=com.google.android.gm");
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(parse);
        // 65536 is PackageManager.MATCH_DEFAULT_ONLY, which limits results to activities that
        // accept the default category.
        Iterator<ResolveInfo> it = AppContext.get().getPackageManager().queryIntentActivities(intent, 65536).iterator();
        String name = null;
        while (it.hasNext()) {
            ResolveInfo next = it.next();
            if ("com.android.vending".equals(next.activityInfo != null ? next.activityInfo.packageName : null)) {
                name = next.activityInfo.name;
                break;
            }
        }
        // Null is cached too, so a device without the Play Store is not queried again until the
        // entry ages out.
        fresh.value = name;
        cachedActivity.set(fresh);
        return fresh.value;
    }
}
