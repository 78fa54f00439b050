/* Stand-in for a message class of the ad library (outside code), on the protolite runtime: the builder of TimerConfig. */
package messages;

import protolite.MessageBuilder;
import protolite.ProtoMessage;

public final class TimerConfigBuilder extends MessageBuilder {
    public TimerConfigBuilder(ProtoMessage instance) {
        super(instance);
    }
}
