/*
 * Stand-in for the billing library's shared immutable-list type (the type of f_2.b).
 */
package com.google.android.gms.internal.play_billing;

public final class d_2 {
}
