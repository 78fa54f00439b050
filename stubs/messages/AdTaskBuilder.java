/* Stand-in for a message class of the ad library (outside code), on the protolite runtime: the banner request: device report, source, tag and position. */
package messages;

import protolite.MessageBuilder;
import protolite.ProtoMessage;

public final class AdTaskBuilder extends ProtoMessage {
    public static final AdTaskBuilder DEFAULT_INSTANCE = new AdTaskBuilder();
    public int d;
    public DeviceInfo value;
    public int f;
    public String tag = "";
    public int k;

    @Override
    protected String fields() {
        return "#d value:0 f:1 tag:2 k:6";
    }

    @Override
    protected MessageBuilder newBuilderFor(ProtoMessage copy) {
        return new AdTaskStore(copy);
    }
}
