/* Stand-in for a message class of the ad library (outside code), on the protolite runtime: one mediation adapter: its class and its settings. */
package app.proto;

import protolite.ProtoMessage;

public final class AdapterConfig extends ProtoMessage {
    public static final AdapterConfig DEFAULT_INSTANCE = new AdapterConfig();
    public int bitField0;
    public String className = "";
    public String settings = "";

    @Override
    protected String fields() {
        return "#bitField0 className:0 settings:1";
    }
}
