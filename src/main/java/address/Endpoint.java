/*
 * Holds a kind fixed at construction, plus a host and port that are set afterwards.
 */
package address;

/**
 * The destination (receiver) of the UDP packets: host name or IP address and port.
 */
public final class Endpoint {

    public final int kind;
    public String host;
    public int port;

    public Endpoint(int kind) {
        this.kind = kind;
    }
}
