/* Stand-in for a message class of the ad library (outside code), on the protolite runtime: an install conversion event. */
package proto;

import protolite.ProtoMessage;

public final class AppEvent extends ProtoMessage {
    public static final AppEvent DEFAULT_INSTANCE = new AppEvent();
    public int bits;
    public String packageName = "";
    public int type;
    public String reference = "";
    public String timing = "";
    public boolean installed;
    public long versionCode;

    @Override
    protected String fields() {
        return "#bits packageName:0 type:1 reference:2 timing:3 installed:4 versionCode:8";
    }
}
