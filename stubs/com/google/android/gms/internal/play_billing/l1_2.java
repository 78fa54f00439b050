/*
 * Stand-in for a helper class of the billing library that the optimiser shared app-wide:
 * string concatenation and lookups of int-coded names.
 */
package com.google.android.gms.internal.play_billing;

public final class l1_2 {
    public static String s(String s, int i) {
        return s + i;
    }

    public static String t(String s, String s2) {
        return s + s2;
    }

    /*
     * The ad library's int-to-name tables (states, types, themes of its log texts) are not in the
     * sources; their log texts show the number.
     */
    /** B: the analytics name of a server alert's ad page, from the alert's id. */
    public static String B(int i) {
        return String.valueOf(i);
    }

    public static String C(int i) {
        return String.valueOf(i);
    }

    public static String D(int i) {
        return String.valueOf(i);
    }

    public static String F(int i) {
        return String.valueOf(i);
    }

    /** A hidden format string of the ad library; it is not in the sources, so it is empty. */
    public static String n(int i) {
        return "";
    }

    /** Name of a mediation placement, part of a prefs key. */
    public static String A(int i) {
        return String.valueOf(i);
    }

    /** Number of a mediation result status, as sent to the server. */
    public static int p(int i) {
        return i;
    }

    /** The library's table of ping types sent to its server is not in the sources: the type is sent as is. */
    public static int o(int i) {
        return i;
    }

    public static String E(int i) {
        return String.valueOf(i);
    }

    public static String G(int i) {
        return String.valueOf(i);
    }
}
