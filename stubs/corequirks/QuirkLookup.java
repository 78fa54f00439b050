/* Stand-in for a camera-library part (configuration, quirks, capture sessions) that no job reaches; the camera library is not available here. */
package corequirks;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The image-processing quirks in force on this device, none until one is put in. */
public final class QuirkLookup {
    public static final Map<Class, Object> quirks = new ConcurrentHashMap<>();

    private QuirkLookup() {
    }

    public static Object get(Class quirkClass) {
        return quirks.get(quirkClass);
    }
}
