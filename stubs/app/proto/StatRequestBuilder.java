/* Stand-in for a message class of the ad library (outside code), on the protolite runtime: the builder of StatRequest. */
package app.proto;

import protolite.MessageBuilder;
import protolite.ProtoMessage;

public final class StatRequestBuilder extends MessageBuilder {
    public StatRequestBuilder(ProtoMessage instance) {
        super(instance);
    }
}
