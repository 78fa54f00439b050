/* Stand-in for a message class of the ad library (outside code), on the protolite runtime: a view request. */
package slots;

import protolite.MessageBuilder;
import protolite.ProtoMessage;

public final class ViewRequest extends ProtoMessage {
    public static final ViewRequest DEFAULT_INSTANCE = new ViewRequest();
    public int bitField0;
    public ItemRef item;

    @Override
    protected String fields() {
        return "#bitField0 item:0";
    }

    @Override
    protected MessageBuilder newBuilderFor(ProtoMessage copy) {
        return new ViewRequestBuilder(copy);
    }
}
