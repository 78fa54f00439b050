/* Stand-in for a message class of the ad library (outside code), on the protolite runtime: one preference edit of a remote config. */
package messages;

import protolite.ProtoMessage;

public final class AdEdit extends ProtoMessage {
    public static final AdEdit DEFAULT_INSTANCE = new AdEdit();
    public int flags;
    public String key = "";
    public String value = "";
    public boolean remove;

    @Override
    protected String fields() {
        return "#flags key:0 value:1 remove:2";
    }
}
