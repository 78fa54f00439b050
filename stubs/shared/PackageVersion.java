// Stand-in for a missing part of the ad library merged into this app, written from its callers.
package shared;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import core.AppContext;

/** The installed version of a package, looked up with the given flags. */
public final class PackageVersion {
	public final String packageName;
	public final int flags;

	public PackageVersion(String packageName, int flags) {
		this.packageName = packageName;
		this.flags = flags;
	}

	/** The version code, or null when the package is not installed. */
	public Long getVersionCode() {
		try {
			PackageInfo info = AppContext.get().getPackageManager().getPackageInfo(packageName, flags);
			return (long) info.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
