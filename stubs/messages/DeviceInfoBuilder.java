/* Stand-in for a message class of the ad library (outside code), on the protolite runtime: the builder of DeviceInfo. */
package messages;

import protolite.MessageBuilder;
import protolite.ProtoMessage;

public final class DeviceInfoBuilder extends MessageBuilder {
    public DeviceInfoBuilder(ProtoMessage instance) {
        super(instance);
    }
}
