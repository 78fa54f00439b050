/* Stand-in for a message class of the ad library (outside code), on the protolite runtime: the builder of ViewRequest. */
package slots;

import protolite.MessageBuilder;
import protolite.ProtoMessage;

public final class ViewRequestBuilder extends MessageBuilder {
    public ViewRequestBuilder(ProtoMessage instance) {
        super(instance);
    }
}
