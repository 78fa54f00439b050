/*
 * Stand-in for the billing library's client-state listener: the outcome of a connection.
 */
package listener;

import billing.BillingResult;

public interface ResultListener {
    /**
     * Only the setup outcome is declared here; the billing library's listener also reports a lost
     * service connection.
     */
    void onResult(BillingResult result);
}
