/* Stand-in for a message class of the ad library (outside code), on the protolite runtime: the ad type of a mediation event. */
package app.adconfig;

import protolite.ProtoMessage;

public final class AdTypeInfo extends ProtoMessage {
    public static final AdTypeInfo DEFAULT_INSTANCE = new AdTypeInfo();
    public int bitField0;
    public int typeValue;

    @Override
    protected String fields() {
        return "#bitField0 typeValue:0";
    }
}
