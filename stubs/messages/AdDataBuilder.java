/* Stand-in for a message class of the ad library (outside code), on the protolite runtime: the record of an ad page: device report, ad name, load progress and video flag. */
package messages;

import protolite.MessageBuilder;
import protolite.ProtoMessage;

public final class AdDataBuilder extends ProtoMessage {
    public static final AdDataBuilder DEFAULT_INSTANCE = new AdDataBuilder();
    public int bitField;
    public DeviceInfo value;
    public String adName = "";
    public int progress;
    public boolean videoEnabled;

    @Override
    protected String fields() {
        return "#bitField value:0 adName:1 progress:3 videoEnabled:4";
    }

    @Override
    protected MessageBuilder newBuilderFor(ProtoMessage copy) {
        return new AdDataStore(copy);
    }
}
