/* Stand-in for a message class of the ad library (outside code), on the protolite runtime: a mediation event log. */
package app.proto;

import app.adconfig.AdTypeInfo;
import protolite.AbstractProtoList;
import protolite.MessageBuilder;
import protolite.ProtoList;
import protolite.ProtoMessage;

public final class MediationEvent extends ProtoMessage {
    public static final MediationEvent DEFAULT_INSTANCE = new MediationEvent();
    public int bitField0;
    public String adapterClass = "";
    public long startTime;
    public long requestToErrorTime;
    public long displayToCompleteTime;
    public long errorToDisplayTime;
    public AdTypeInfo adType;
    public ProtoList<AdResult> results = new AbstractProtoList<>();

    @Override
    protected String fields() {
        return "#bitField0 adapterClass:0 startTime:1 requestToErrorTime:2 displayToCompleteTime:3 errorToDisplayTime:4 adType:5 results=AdResult";
    }

    @Override
    protected MessageBuilder newBuilderFor(ProtoMessage copy) {
        return new MediationEventBuilder(copy);
    }
}
