// Stand-in for a missing part of the ad library merged into this app, written from its callers.
package tasks;

/** The install referrer and its two times (seconds; 0 if unknown). */
public final class ReferrerDetails {
	public final String referrer;
	public final int clickTimestamp;
	public final int installBeginTimestamp;

	public ReferrerDetails(String referrer, int clickTimestamp, int installBeginTimestamp) {
		this.referrer = referrer;
		this.clickTimestamp = clickTimestamp;
		this.installBeginTimestamp = installBeginTimestamp;
	}
}
