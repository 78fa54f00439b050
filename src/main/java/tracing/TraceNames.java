package tracing;

public final class TraceNames {
    /** android.os.Trace accepts section names of at most 127 characters. */
    public static String sectionName(String name) {
        return name.length() <= 127 ? name : name.substring(0, 127);
    }
}
