/* Stand-in for the services client-telemetry API key (outside code, not available here). */
package telemetry;

/**
 * Stand-in for the services client-telemetry API key.
 */
public final class TelemetryApi {
    public final String name;

    public TelemetryApi(String name) {
        this.name = name;
    }
}
