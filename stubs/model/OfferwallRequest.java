/* Stand-in for a message class of the ad library (outside code), on the protolite runtime: the offerwall page request. */
package model;

import messages.DeviceInfo;
import protolite.MessageBuilder;
import protolite.ProtoMessage;

public final class OfferwallRequest extends ProtoMessage {
    public static final OfferwallRequest DEFAULT_INSTANCE = new OfferwallRequest();
    public int bitField0;
    public DeviceInfo value;
    public int adSizeId;
    public int bannerType;
    public boolean bannerOnly;
    public String query = "";
    public int orientation;
    public int adId;

    @Override
    protected String fields() {
        return "#bitField0 value:0 adSizeId:1 bannerType:2 bannerOnly:3 query:4 orientation:5 adId:6";
    }

    @Override
    protected MessageBuilder newBuilderFor(ProtoMessage copy) {
        return new OfferwallRequestBuilder(copy);
    }

    public static OfferwallRequestBuilder newBuilder() {
        return (OfferwallRequestBuilder) DEFAULT_INSTANCE.createBuilder();
    }
}
