/* Stand-in for a message class of the ad library (outside code), on the protolite runtime: the answer to the update ping. */
package messages;

import protolite.ProtoMessage;

public final class PingResponse extends ProtoMessage {
    public static final PingResponse DEFAULT_INSTANCE = new PingResponse();
    public int bitField0;
    public AdUpdate config;

    @Override
    protected String fields() {
        return "#bitField0 config:0";
    }
}
