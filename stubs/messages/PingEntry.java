/* Stand-in for a message class of the ad library (outside code), on the protolite runtime: a sampled event count of the ping file. */
package messages;

import protolite.MessageBuilder;
import protolite.ProtoMessage;

public final class PingEntry extends ProtoMessage {
    public static final PingEntry DEFAULT_INSTANCE = new PingEntry();
    public int flags;
    public int version;
    public String key = "";

    @Override
    protected String fields() {
        return "#flags version:1 key:2";
    }

    @Override
    protected MessageBuilder newBuilderFor(ProtoMessage copy) {
        return new PingEntryBuilder(copy);
    }
}
