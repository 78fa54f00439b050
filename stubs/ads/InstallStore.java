// Stand-in for a missing part of the ad library merged into this app, written from its callers.
package ads;

import protolite.ProtoParser;

/** Where the conversion tracker keeps the apps it watches for an install. */
public final class InstallStore {
	public final InstallTrackingMap installs;

	public InstallStore(ProtoParser parser) {
		installs = new InstallTrackingMap(parser);
	}
}
