/* Stand-in for a message class of the ad library (outside code), on the protolite runtime: the answer of the ad info request: a remote config. */
package messages;

import protolite.ProtoMessage;

public final class AdMessage extends ProtoMessage {
    public static final AdMessage DEFAULT_INSTANCE = new AdMessage();
    public int bitField;
    public AdUpdate config;

    @Override
    protected String fields() {
        return "#bitField config:0";
    }
}
