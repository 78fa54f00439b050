/* Stand-in for a message class of the ad library (outside code), on the protolite runtime: extra art of a banner item. */
package messages;

import protolite.ProtoMessage;

public final class AdExtra extends ProtoMessage {
    public static final AdExtra DEFAULT_INSTANCE = new AdExtra();
    public int bitField0;
    public String icon = "";

    @Override
    protected String fields() {
        return "#bitField0 icon:0";
    }
}
