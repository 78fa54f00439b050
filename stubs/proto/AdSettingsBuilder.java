/* Stand-in for a message class of the ad library (outside code), on the protolite runtime: the builder of AdSettings. */
package proto;

import protolite.MessageBuilder;
import protolite.ProtoMessage;

public final class AdSettingsBuilder extends MessageBuilder {
    public AdSettingsBuilder(ProtoMessage instance) {
        super(instance);
    }
}
