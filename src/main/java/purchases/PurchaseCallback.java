/*
 * Receives a billing failure as its debug message and response code.
 */
package purchases;

/**
 * Where billing failures are reported (app.shared.ResultSink).
 */
public interface PurchaseCallback {
    void deliver(String debugMessage, int responseCode);
}
