/* Stand-in for a message class of the ad library (outside code), on the protolite runtime: a server alert. */
package messages;

import protolite.ProtoMessage;

public final class AdResponse extends ProtoMessage {
    public static final AdResponse DEFAULT_INSTANCE = new AdResponse();
    public int bitField0;
    public int id;
    public String message = "";
    public String okText = "";
    public String cancelText = "";
    public boolean cancelButton;
    /** What the alert's ok button opens (see AppUtils.openAction). */
    public String action = "";

    @Override
    protected String fields() {
        return "#bitField0 id:0 message:1 okText:2 cancelText:3 cancelButton:4 action:5";
    }

    public boolean hasCancelButton() {
        return cancelButton;
    }
}
