/* Stand-in for a message class of the ad library (outside code), on the protolite runtime: one adapter result of a mediation event. */
package app.proto;

import protolite.MessageBuilder;
import com.google.protobuf.ByteString;
import protolite.ProtoMessage;

public final class AdResult extends ProtoMessage {
    public static final AdResult DEFAULT_INSTANCE = new AdResult();
    public int bitField0;
    public ByteString data = ByteString.EMPTY;
    public int status;

    @Override
    protected String fields() {
        return "#bitField0 data:0 status:1";
    }

    @Override
    protected MessageBuilder newBuilderFor(ProtoMessage copy) {
        return new AdResultBuilder(copy);
    }
}
