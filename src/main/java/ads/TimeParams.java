package ads;

import model.AdSettings;

public final class TimeParams {
    public final TimeSource store = new TimeSource(AdSettings.instance.get());

    /**
     * Converts both millisecond values to whole seconds, truncating. For example, 1500 and 2999
     * give "time=1&delta=2".
     */
    public static String formatTimeDelta(long currentTime, long delta) {
        return "time=" + (currentTime / 1000L) + "&delta=" + (delta / 1000L);
    }
}
