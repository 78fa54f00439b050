/* Stand-in for a message enum of the ad library (outside code): where an ad request comes from. */
package messages;

public enum AdSize {
    BANNER(0), SKIPPED_INTERSTITIAL(1), DIRECT(2), USER_COMEBACK_INTERSTITIAL_EVENT(3), ACTIVITY_STARTED_INTERSTITIAL_EVENT(4),
    NO_PLAY_STORE(5), APP_ALERT(6);

    public final int number;

    AdSize(int number) {
        this.number = number;
    }

    public static AdSize forNumber(int number) {
        for (AdSize size : values()) {
            if (size.number == number) {
                return size;
            }
        }
        return null;
    }
}
