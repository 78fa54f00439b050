/* Stand-in for a message class of the ad library (outside code), on the protolite runtime: a batch of mediation events. */
package app.proto;

import protolite.AbstractProtoList;
import protolite.MessageBuilder;
import protolite.ProtoList;
import protolite.ProtoMessage;

public final class StatRequest extends ProtoMessage {
    public static final StatRequest DEFAULT_INSTANCE = new StatRequest();
    public ProtoList<MediationEvent> events = new AbstractProtoList<>();

    @Override
    protected String fields() {
        return "events=MediationEvent";
    }

    @Override
    protected MessageBuilder newBuilderFor(ProtoMessage copy) {
        return new StatRequestBuilder(copy);
    }
}
