/* Stand-in for a message class of the ad library (outside code), on the protolite runtime: the builder of proto.AppEvent. */
package messages;

import protolite.MessageBuilder;
import protolite.ProtoMessage;

public final class AppEventBuilder extends MessageBuilder {
    public AppEventBuilder(ProtoMessage instance) {
        super(instance);
    }
}
