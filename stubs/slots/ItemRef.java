/* Stand-in for a message class of the ad library (outside code), on the protolite runtime: a reference to the device report. */
package slots;

import messages.DeviceInfo;
import protolite.MessageBuilder;
import protolite.ProtoMessage;

public final class ItemRef extends ProtoMessage {
    public static final ItemRef DEFAULT_INSTANCE = new ItemRef();
    public int bitField0;
    public DeviceInfo id;

    @Override
    protected String fields() {
        return "#bitField0 id:0";
    }

    @Override
    protected MessageBuilder newBuilderFor(ProtoMessage copy) {
        return new ItemRefBuilder(copy);
    }
}
