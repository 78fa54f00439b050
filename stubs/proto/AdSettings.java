/* Stand-in for a message class of the ad library (outside code), on the protolite runtime: a tracked install: state, start time, click parameters and reference. */
package proto;

import protolite.MessageBuilder;
import protolite.ProtoMessage;

public final class AdSettings extends ProtoMessage {
    public static final AdSettings DEFAULT_INSTANCE = new AdSettings();
    public int bits;
    public int state;
    public long timestamp;
    public String params = "";
    public String reference = "";

    @Override
    protected String fields() {
        return "#bits state:0 timestamp:1 params:2 reference:3";
    }

    @Override
    protected MessageBuilder newBuilderFor(ProtoMessage copy) {
        return new AdSettingsBuilder(copy);
    }
}
