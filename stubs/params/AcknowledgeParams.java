/*
 * Stand-in for the billing library's acknowledge-purchase params.
 */
package params;

public final class AcknowledgeParams {
    public String purchaseToken;

    public AcknowledgeParams(int mode) {
    }
}
