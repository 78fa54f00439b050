/* Stand-in for a message class of the ad library (outside code), on the protolite runtime: a request that carries only the device report. */
package messages;

import protolite.MessageBuilder;
import protolite.ProtoMessage;

public final class AdConfigBuilder extends ProtoMessage {
    public static final AdConfigBuilder DEFAULT_INSTANCE = new AdConfigBuilder();
    public int flags;
    public DeviceInfo value;

    @Override
    protected String fields() {
        return "#flags value:0";
    }

    @Override
    protected MessageBuilder newBuilderFor(ProtoMessage copy) {
        return new AdConfigStore(copy);
    }
}
