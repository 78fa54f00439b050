/* Stand-in for a message class of the ad library (outside code), on the protolite runtime: the builder of EventMessage. */
package messages;

import protolite.MessageBuilder;
import protolite.ProtoMessage;

public final class EventMessageBuilder extends MessageBuilder {
    public EventMessageBuilder(ProtoMessage instance) {
        super(instance);
    }
}
