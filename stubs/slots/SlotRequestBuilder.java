/* Stand-in for a message class of the ad library (outside code), on the protolite runtime: the builder of SlotRequest. */
package slots;

import protolite.MessageBuilder;
import protolite.ProtoMessage;

public final class SlotRequestBuilder extends MessageBuilder {
    public SlotRequestBuilder(ProtoMessage instance) {
        super(instance);
    }
}
