/*
 * Accumulates statistics over installed packages passed one by one to collect. A package whose
 * installer is in TRUSTED_INSTALLERS is counted and kept in apps, checked against thirty-day and
 * one-week cutoffs, and may move veryEarliestPackageInstallTime earlier. Separately,
 * reservedApp[0] counts every package whose name hash is in ReservedIds.RESERVED_HASHES.
 */
package ads;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import app.support.Registry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

public final class InstalledAppsStats
{
    // 2008-01-01 00:00 UTC; only later install times count as the earliest install.
    static final long MIN_INSTALL_TIME_TO_USE;
    public static final HashSet TRUSTED_INSTALLERS;
    public final ArrayList apps;
    public int recentApps;
    /**
     * Two slots; only index 0 is written here.
     */
    public final int[] reservedApp;
    /**
     * Cutoffs are fixed in the constructor, so a long-lived instance keeps its original window.
     */
    public final long thirtyDaysAgo;
    public int totalApps;
    public long veryEarliestPackageInstallTime;
    public int veryRecentApps;
    public final long weekAgo;
    
    static {
        TRUSTED_INSTALLERS = new HashSet<>(Arrays.asList("com.android.vending", "com.google.android.feedback"));
        MIN_INSTALL_TIME_TO_USE = 1199145600000L;
    }
    
    public InstalledAppsStats(final long veryEarliestPackageInstallTime) {
        this.apps = new ArrayList();
        this.reservedApp = new int[2];
        this.veryEarliestPackageInstallTime = veryEarliestPackageInstallTime;
        // 2592000000 ms is 30 days; 604800000 ms below is 7 days.
        this.thirtyDaysAgo = System.currentTimeMillis() - 2592000000L;
        this.weekAgo = System.currentTimeMillis() - 604800000L;
    }
    
    public final void collect(final PackageInfo packageInfo, final String s) {
        final long firstInstallTime = packageInfo.firstInstallTime;
        if (InstalledAppsStats.TRUSTED_INSTALLERS.contains(s)) {
            ++this.totalApps;
            this.apps.add(packageInfo);
            // An app installed 3 days ago adds to recentApps and veryRecentApps; one from 10 days
            // ago only to recentApps.
            if (firstInstallTime > this.thirtyDaysAgo) {
                ++this.recentApps;
            }
            if (firstInstallTime > this.weekAgo) {
                ++this.veryRecentApps;
            }
            if (firstInstallTime > InstalledAppsStats.MIN_INSTALL_TIME_TO_USE) {
                // Taken when earlier than the current value, or when the current value is at or
                // below the minimum and so unusable, e.g. a starting value of 0.
                if (firstInstallTime < this.veryEarliestPackageInstallTime || this.veryEarliestPackageInstallTime <= InstalledAppsStats.MIN_INSTALL_TIME_TO_USE) {
                    final ApplicationInfo applicationInfo = packageInfo.applicationInfo;
                    // Only non-system apps count.
                    if (applicationInfo != null && (applicationInfo.flags & 0x1) == 0x0) {
                        this.veryEarliestPackageInstallTime = firstInstallTime;
                    }
                }
            }
        }
        // Checked for every package, whatever its installer.
        if (ReservedIds.RESERVED_HASHES.contains((int)Registry.hash(packageInfo.packageName))) {
            final int[] reservedApp = this.reservedApp;
            ++reservedApp[0];
        }
    }
}
