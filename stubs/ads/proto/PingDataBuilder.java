/* Stand-in for a message class of the ad library (outside code), on the protolite runtime: the builder of PingData. */
package ads.proto;

import protolite.MessageBuilder;
import protolite.ProtoMessage;

public final class PingDataBuilder extends MessageBuilder {
    public PingDataBuilder(ProtoMessage instance) {
        super(instance);
    }
}
