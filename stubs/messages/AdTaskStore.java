/* Stand-in for a message class of the ad library (outside code), on the protolite runtime: the builder of AdTaskBuilder. */
package messages;

import protolite.MessageBuilder;
import protolite.ProtoMessage;

public final class AdTaskStore extends MessageBuilder {
    public AdTaskStore(ProtoMessage instance) {
        super(instance);
    }

    public void setTag(String tag) {
        copyOnWrite();
        ((AdTaskBuilder) instance).d |= 4;
        ((AdTaskBuilder) instance).tag = tag;
    }
}
