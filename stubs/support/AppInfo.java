// Stand-in for a missing part of the ad library merged into this app, written from its callers.
package support;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;

import ads.BannerAdProvider;
import app.support.ValueProvider;
import core.AppContext;

/**
 * What the device report says of this app and device: the library's instance id, the app's
 * package, flags, SDK levels and version, the firmware, the device's features and configuration,
 * and who installed the app.
 */
public final class AppInfo {
	/** The firmware's build time, id and fingerprint. */
	public static final class BuildInfo {
		public final Object firmwareTime = String.valueOf(Build.TIME);
		public final Object firmwareId = Build.ID;
		public final Object fid = Build.FINGERPRINT;
	}

	private static AppInfo instance;

	public final String deviceId;
	/** The publisher key of the app; this app has none. */
	public final String key = "";
	public final int flags;
	public final int minSdk;
	public final String packageName;
	/** The app's version code. */
	public final ValueProvider userAgent;
	public final BuildInfo buildInfo = new BuildInfo();
	/** Bits: telephony 1, camera 2, touchscreen 4, television 8. */
	public final int featureFlags;
	/** The screen layout, with the UI mode above it. */
	public final int configFlags;
	public final String installSource;

	public static synchronized AppInfo get() {
		if (instance == null) {
			instance = new AppInfo(AppContext.get());
		}
		return instance;
	}

	private AppInfo(final Context context) {
		deviceId = (String) new BannerAdProvider(3).compute();
		ApplicationInfo application = context.getApplicationInfo();
		flags = application.flags;
		minSdk = Build.VERSION.SDK_INT >= 24 ? application.minSdkVersion : 0;
		packageName = context.getPackageName();
		userAgent = new ValueProvider() {
			@Override
			public Object get() {
				try {
					PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
					return info.versionCode;
				} catch (PackageManager.NameNotFoundException e) {
					return -1;
				}
			}
		};
		PackageManager packages = context.getPackageManager();
		featureFlags = (packages.hasSystemFeature(PackageManager.FEATURE_TELEPHONY) ? 1 : 0)
				| (packages.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY) ? 2 : 0)
				| (packages.hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN) ? 4 : 0)
				| (packages.hasSystemFeature(PackageManager.FEATURE_LEANBACK) ? 8 : 0);
		Configuration configuration = context.getResources().getConfiguration();
		configFlags = configuration.screenLayout | configuration.uiMode << 8;
		String installer = packages.getInstallerPackageName(packageName);
		installSource = installer == null ? "" : installer;
	}
}
