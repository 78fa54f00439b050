/* Stand-in for a message class of the ad library (outside code), on the protolite runtime: an interstitial trigger: kind, offer and show configs, skip rate, name, presentation, and its details (7) or timer (2). */
package messages;

import protolite.MessageBuilder;
import protolite.ProtoMessage;

public final class EventMessage extends ProtoMessage {
    public static final EventMessage DEFAULT_INSTANCE = new EventMessage();
    public int d;
    public int e;
    public Object f;
    public int g;
    public OfferConfig h;
    public OfferConfig i;
    public double j;
    public String k = "";
    public int l;

    @Override
    protected String fields() {
        return "#d f@e g:0 h:1 i:2 j:3 k:4 l:7";
    }

    @Override
    protected MessageBuilder newBuilderFor(ProtoMessage copy) {
        return new EventMessageBuilder(copy);
    }

    @Override
    protected Class<?> oneofType(int caseNumber) {
        return caseNumber == 7 ? EventDetails.class : caseNumber == 2 ? TimerConfig.class : null;
    }

    public int getKind() {
        return g;
    }
}
