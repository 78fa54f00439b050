/* Stand-in for a message class of the ad library (outside code), on the protolite runtime: the minimum interval of an interstitial event. */
package messages;

import protolite.MessageBuilder;
import protolite.ProtoMessage;

public final class TimerConfig extends ProtoMessage {
    public static final TimerConfig DEFAULT_INSTANCE = new TimerConfig();
    public int d;
    public long e;

    @Override
    protected String fields() {
        return "#d e:0";
    }

    @Override
    protected MessageBuilder newBuilderFor(ProtoMessage copy) {
        return new TimerConfigBuilder(copy);
    }
}
