/*
 * Stand-in for the billing library's shared results (response codes with their messages) and
 * its diagnostic log records.
 */
package billing;

import com.google.android.gms.internal.play_billing.k2_2;

public final class BillingResults {
    public static final BillingResult OK = new BillingResult(0, "");
    public static final BillingResult NOT_READY = new BillingResult(-1, "Service not connected.");
    public static final BillingResult CLOSED = new BillingResult(-1, "Billing client was already closed.");
    public static final BillingResult NOT_SUPPORTED = new BillingResult(-2, "Feature not supported.");
    public static final BillingResult TIMED_OUT = new BillingResult(-3, "Timeout communicating with service.");
    public static final BillingResult SERVICE_UNAVAILABLE = new BillingResult(3, "Billing service unavailable on device.");
    public static final BillingResult DEVELOPER_ERROR = new BillingResult(5, "Invalid product type.");
    public static final BillingResult EMPTY_TOKEN = new BillingResult(5, "Invalid purchase token.");
    public static final BillingResult IN_PROGRESS = new BillingResult(5, "Client is already in the process of connecting to billing service.");
    public static final BillingResult ERROR = new BillingResult(6, "An internal error occurred.");

    /** A log record of a failed call: reason, operation (3 acknowledge, 6 connect, 7 product details, 9 purchases) and result. */
    public static k2_2 build(int reason, int op, BillingResult result) {
        return new k2_2(reason, op, result);
    }

    /** A log record of a call that needed no work. */
    public static k2_2 buildStatus(int op) {
        return new k2_2(0, op, OK);
    }
}
