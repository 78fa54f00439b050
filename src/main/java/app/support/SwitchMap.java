package app.support;

import app.shared.EnumUtil;

public abstract class SwitchMap {
    /**
     * Sized to the number of values returned by EnumUtil.values(3).
     */
    public static final int[] ordinalMap = new int[EnumUtil.values(3).length];

    static {
        try {
            ordinalMap[1] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinalMap[2] = 2;
        } catch (NoSuchFieldError e) {
        }
    }
}
