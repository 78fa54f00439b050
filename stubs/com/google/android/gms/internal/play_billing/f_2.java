/*
 * Stand-in for the billing library's immutable-list helpers.
 */
package com.google.android.gms.internal.play_billing;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class f_2 {
    public static final d_2 b = new d_2();

    /** An unmodifiable copy of the list. */
    public static List m(List list) {
        return Collections.unmodifiableList(new ArrayList(list));
    }
}
