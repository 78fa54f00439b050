/* Stand-in for a message class of the ad library (outside code), on the protolite runtime: the builder of AdDataBuilder. */
package messages;

import protolite.MessageBuilder;
import protolite.ProtoMessage;

public final class AdDataStore extends MessageBuilder {
    public AdDataStore(ProtoMessage instance) {
        super(instance);
    }
}
