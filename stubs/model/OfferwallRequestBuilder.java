/* Stand-in for a message class of the ad library (outside code), on the protolite runtime: the builder of OfferwallRequest. */
package model;

import protolite.MessageBuilder;
import protolite.ProtoMessage;

public final class OfferwallRequestBuilder extends MessageBuilder {
    public OfferwallRequestBuilder(ProtoMessage instance) {
        super(instance);
    }

    public void setQuery(String query) {
        copyOnWrite();
        ((OfferwallRequest) instance).bitField0 |= 0x10;
        ((OfferwallRequest) instance).query = query;
    }
}
