/* Stand-in for a message class of the ad library (outside code), on the protolite runtime: the builder of AdResult. */
package app.proto;

import protolite.MessageBuilder;
import protolite.ProtoMessage;

public final class AdResultBuilder extends MessageBuilder {
    public AdResultBuilder(ProtoMessage instance) {
        super(instance);
    }
}
