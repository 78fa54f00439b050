/*
 * Orders byte arrays with shorter first; at equal length, the first differing byte decides,
 * compared as a signed value.
 */
package app.shared;

import java.util.Comparator;

/**
 * Merged comparator; mode 2 is the downloadable-fonts part: signatures (byte arrays) ordered by
 * length, then byte by byte.
 */
public final class MultiComparator implements Comparator {
    public final int mode;

    public MultiComparator(int mode) {
        this.mode = mode;
    }

    @Override
    public int compare(Object first, Object second) {
        byte[] a = (byte[]) first;
        byte[] b = (byte[]) second;
        if (a.length != b.length) {
            // Lengths cannot be negative, so this cannot overflow; lengths 3 and 5 give -2.
            return a.length - b.length;
        }
        for (int i = 0; i < a.length; i++) {
            if (a[i] != b[i]) {
                // Bytes are signed, so 0x80 (-128) sorts before 0x01; -1 against 1 gives -2.
                return a[i] - b[i];
            }
        }
        return 0;
    }
}
