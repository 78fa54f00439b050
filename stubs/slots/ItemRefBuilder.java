/* Stand-in for a message class of the ad library (outside code), on the protolite runtime: the builder of ItemRef. */
package slots;

import protolite.MessageBuilder;
import protolite.ProtoMessage;

public final class ItemRefBuilder extends MessageBuilder {
    public ItemRefBuilder(ProtoMessage instance) {
        super(instance);
    }
}
