/*
 * Ordinals 0, 1, 2 and 3 map to labels 1, 2, 4 and 3. The array has one slot per AdType value, and
 * any ordinal not listed keeps 0.
 */
package ads;

// Maps AdType ordinals to switch case labels
public abstract class EnumSwitchMap {
    public static final int[] $SwitchMap$ads$AdType = new int[AdType.values().length];

    static {
        try {
            $SwitchMap$ads$AdType[0] = 1;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            $SwitchMap$ads$AdType[1] = 2;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            $SwitchMap$ads$AdType[3] = 3;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            $SwitchMap$ads$AdType[2] = 4;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
