/* Stand-in for a missing part of the ad library merged into this app (mediation), written from its callers: a created mediation
 * adapter and the name of its network. */
package app.packet.editor;

public final class AdapterHolder {
    public final Object adapter;
    public final String network;

    public AdapterHolder(Object adapter, String network) {
        this.adapter = adapter;
        this.network = network;
    }
}
