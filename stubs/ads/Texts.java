// Stand-in for a missing part of the ad library merged into this app: its per-language table of
// texts. The table is not in the sources, so every text is empty.
package ads;

public final class Texts {
	public static String get(String language, int index) {
		return "";
	}
}
