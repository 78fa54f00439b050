/*
 * Holds the user's width and height; every static method clamps a side to the range the current
 * licence allows.
 */
package framesize;

import license.LicenseCheck;

/**
 * Frame width and height in pixels as set by the user. The statics give the effective size of one
 * side: 1 .. 2048 when licensed, 128 .. 320 in the free version (the ranges the size dialog
 * shows), so the size shown, captured and sent is the same.
 */
public final class ResourceIdHolder {

    public int width;
    public int height;

    public static int alignDimension(int value) {
        // The licence is read on every call, so the range changes as soon as the licence flips.
        // Free version: 64 becomes 128 and 400 becomes 320. Licensed: 0 becomes 1 and 4000 becomes
        // 2048.
        int min = LicenseCheck.isLicensed() ? 1 : 128;
        int max = LicenseCheck.isLicensed() ? 2048 : 320;
        return Math.max(min, Math.min(max, value));
    }

    public static int resolve(int value) {
        return alignDimension(value);
    }

    public static int toValue(int value) {
        return alignDimension(value);
    }

    public static int suggestedValue(int value) {
        return alignDimension(value);
    }

    public static String formatDimension(int value) {
        return String.valueOf(alignDimension(value));
    }
}
