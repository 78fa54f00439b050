/* Stand-in for a message class of the ad library (outside code), on the protolite runtime: an install conversion event, sent as request "ev" with the device report. */
package proto;

import messages.AppEventBuilder;
import messages.DeviceInfo;
import protolite.MessageBuilder;
import protolite.ProtoMessage;

public final class AppEvent extends ProtoMessage {
    public static final AppEvent DEFAULT_INSTANCE = new AppEvent();
    public int bits;
    public DeviceInfo value;
    public String packageName = "";
    public int type;
    public String reference = "";
    public String timing = "";
    public boolean installed;
    public long versionCode;

    @Override
    protected String fields() {
        return "#bits value:0 packageName:1 type:2 reference:3 timing:4 installed:5 versionCode:8";
    }

    @Override
    protected MessageBuilder newBuilderFor(ProtoMessage copy) {
        return new AppEventBuilder(copy);
    }
}
