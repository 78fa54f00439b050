// Stand-in for a constant of the install referrer library (obfuscated name kept).
package t1;

public final class a_2 {
    /** The version of the referrer service interface that this client speaks. */
    public static final int a = 1;
}
