/* Stand-in for a message class of the ad library (outside code), on the protolite runtime: the builder of MediationEvent. */
package app.proto;

import protolite.MessageBuilder;
import protolite.ProtoMessage;

public final class MediationEventBuilder extends MessageBuilder {
    public MediationEventBuilder(ProtoMessage instance) {
        super(instance);
    }

    public long getStartTime() {
        return ((MediationEvent) instance).startTime;
    }
}
