// Stand-in for a missing part of the ad library merged into this app, written from its callers.
package ads;

/** The usage vector sent with each report: last-open time, counters and ids (-1 or none if unset). */
public final class VectorData {
	public final long ola;
	public final int ac;
	public final int ac7;
	public final int ac30;
	public final int[] values;

	public VectorData(long ola, int ac, int ac7, int ac30, int[] values) {
		this.ola = ola;
		this.ac = ac;
		this.ac7 = ac7;
		this.ac30 = ac30;
		this.values = values;
	}
}
