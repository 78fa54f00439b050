/* Stand-in for a message class of the ad library (outside code), on the protolite runtime: the activity an interstitial event applies to. */
package messages;

import protolite.ProtoMessage;

public final class EventDetails extends ProtoMessage {
    public static final EventDetails DEFAULT_INSTANCE = new EventDetails();
    public int d;
    public String e = "";
    public boolean f;

    @Override
    protected String fields() {
        return "#d e:0 f:1";
    }
}
