/* Stand-in for a message class of the ad library (outside code), on the protolite runtime: the builder of PingInfo. */
package ads.proto;

import protolite.MessageBuilder;
import protolite.ProtoMessage;

public final class PingInfoBuilder extends MessageBuilder {
    public PingInfoBuilder(ProtoMessage instance) {
        super(instance);
    }
}
