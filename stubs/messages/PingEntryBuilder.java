/* Stand-in for a message class of the ad library (outside code), on the protolite runtime: the builder of PingEntry. */
package messages;

import protolite.MessageBuilder;
import protolite.ProtoMessage;

public final class PingEntryBuilder extends MessageBuilder {
    public PingEntryBuilder(ProtoMessage instance) {
        super(instance);
    }
}
