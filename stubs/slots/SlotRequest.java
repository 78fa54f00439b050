/* Stand-in for a message class of the ad library (outside code), on the protolite runtime: a slot request. */
package slots;

import protolite.MessageBuilder;
import protolite.ProtoMessage;

public final class SlotRequest extends ProtoMessage {
    public static final SlotRequest DEFAULT_INSTANCE = new SlotRequest();
    public int bitField0;
    public ItemRef item;

    @Override
    protected String fields() {
        return "#bitField0 item:0";
    }

    @Override
    protected MessageBuilder newBuilderFor(ProtoMessage copy) {
        return new SlotRequestBuilder(copy);
    }
}
