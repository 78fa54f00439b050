/*
 * Stand-in for the billing library's pending-purchases params: pending purchases of one-time
 * products are always enabled; the argument is the prepaid-plans option, which this app leaves off.
 */
package options;

public final class PendingOptions {
    public final boolean enabled = true;

    public PendingOptions(boolean prepaidPlans) {
    }
}
