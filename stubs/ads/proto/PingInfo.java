/* Stand-in for a message class of the ad library (outside code), on the protolite runtime: one ping event. */
package ads.proto;

import protolite.MessageBuilder;
import protolite.ProtoMessage;

public final class PingInfo extends ProtoMessage {
    public static final PingInfo DEFAULT_INSTANCE = new PingInfo();
    public int flags;
    public long timestamp;
    public int key;
    public String details = "";

    @Override
    protected String fields() {
        return "#flags timestamp:2 key:3 details:4";
    }

    @Override
    protected MessageBuilder newBuilderFor(ProtoMessage copy) {
        return new PingInfoBuilder(copy);
    }
}
