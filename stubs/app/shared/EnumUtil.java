/* Stand-in for a missing part of the ad library merged into this app (mediation), written from its callers: the int-valued
 * enum helper: constants are 1..count, stored by ordinal (constant - 1). */
package app.shared;

public final class EnumUtil {
    private EnumUtil() {
    }

    public static int[] values(int count) {
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = i + 1;
        }
        return values;
    }

    public static int ordinal(int constant) {
        return constant - 1;
    }
}
