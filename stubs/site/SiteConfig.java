// Stand-in for a missing part of the ad library merged into this app, written from its callers.
package site;

import android.content.Context;

import app.support.ValueProvider;
import core.AppContext;

/** The app as the ad site knows it: its name, as the launcher shows it. */
public final class SiteConfig {
	public static final ValueProvider appName = new ValueProvider() {
		@Override
		public Object get() {
			Context context = AppContext.get();
			return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
		}
	};
}
