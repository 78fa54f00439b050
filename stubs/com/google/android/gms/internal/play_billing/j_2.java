/*
 * Stand-in for the billing library's empty immutable list.
 */
package com.google.android.gms.internal.play_billing;

import java.util.Collections;
import java.util.List;

public final class j_2 {
    public static final List e = Collections.emptyList();
}
