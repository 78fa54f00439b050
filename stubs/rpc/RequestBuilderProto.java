/* Stand-in for a message class of the ad library (outside code), on the protolite runtime: the builder of RequestMessage. */
package rpc;

import protolite.MessageBuilder;
import protolite.ProtoMessage;

public final class RequestBuilderProto extends MessageBuilder {
    public RequestBuilderProto(ProtoMessage instance) {
        super(instance);
    }
}
