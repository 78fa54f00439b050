// Stand-in for a missing part of the ad library merged into this app, written from its callers.
package ads;

/** Id of the library's job; null lets the library use its own. */
public final class JobSettings {
	private static final JobSettings INSTANCE = new JobSettings();

	public volatile Object jobId;

	public static JobSettings getInstance() {
		return INSTANCE;
	}
}
