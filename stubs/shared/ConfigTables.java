// Stand-in for a missing part of the ad library merged into this app, written from its callers.
package shared;

/** Switch tables of the library's enums: the case number of each ordinal, and the ordinal of a kind. */
public final class ConfigTables {
	/** Cases 1..n for the n constants of an enum, in ordinal order. */
	public static int[] getTable(int n) {
		int[] table = new int[n];
		for (int i = 0; i < n; i++) {
			table[i] = i + 1;
		}
		return table;
	}

	/** The ordinal of an interstitial event kind (kinds count from 1). */
	public static int getIndex(int kind) {
		return kind - 1;
	}
}
