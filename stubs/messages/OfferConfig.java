/* Stand-in for a message class of the ad library (outside code), on the protolite runtime: when an offer may show: time window and probability. */
package messages;

import protolite.ProtoMessage;

public final class OfferConfig extends ProtoMessage {
    public static final OfferConfig DEFAULT_INSTANCE = new OfferConfig();
    public int bitField;
    public long expiry;
    public double probability;

    @Override
    protected String fields() {
        return "#bitField expiry:0 probability:1";
    }
}
