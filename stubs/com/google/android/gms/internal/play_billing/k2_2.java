/*
 * Stand-in for the billing library's diagnostic log record.
 */
package com.google.android.gms.internal.play_billing;

import billing.BillingResult;

public final class k2_2 {
    public final int reason;
    public final int op;
    public final BillingResult result;

    public k2_2(int reason, int op, BillingResult result) {
        this.reason = reason;
        this.op = op;
        this.result = result;
    }

    @Override
    public String toString() {
        return "op " + op + " reason " + reason + ": " + result;
    }
}
