// Stand-in for a missing part of the ad library merged into this app, written from its callers.
package support;

import java.util.ArrayList;
import java.util.List;

/** Apps waiting to be opened after their install; touched before an app is opened. */
public final class Launcher {
	public static final List pending = new ArrayList();
}
