/* Stand-in for a message class of the ad library (outside code), on the protolite runtime: the ping file and the update ping: device report, acked flag, events and sampled counts. */
package ads.proto;

import messages.DeviceInfo;
import messages.PingEntry;
import protolite.AbstractProtoList;
import protolite.MessageBuilder;
import protolite.ProtoList;
import protolite.ProtoMessage;

public final class PingData extends ProtoMessage {
    public static final PingData DEFAULT_INSTANCE = new PingData();
    public int bitField0;
    public DeviceInfo id;
    public boolean acked;
    public ProtoList<PingInfo> events = new AbstractProtoList<>();
    public ProtoList<PingEntry> pings = new AbstractProtoList<>();

    @Override
    protected String fields() {
        return "#bitField0 id:0 acked:2 events=PingInfo pings=messages.PingEntry";
    }

    @Override
    protected MessageBuilder newBuilderFor(ProtoMessage copy) {
        return new PingDataBuilder(copy);
    }
}
