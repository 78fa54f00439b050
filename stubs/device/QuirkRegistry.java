/* Stand-in for a camera-library part (configuration, quirks, capture sessions) that no job reaches; the camera library is not available here. */
package device;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The device quirks in force: the instance of a quirk class, or null when it does not apply. The
 * stand-in device has none until one is put in.
 */
public final class QuirkRegistry {
    public static final Map<Class, Object> quirks = new ConcurrentHashMap<>();

    private QuirkRegistry() {
    }

    public static Object get(Class quirkClass) {
        return quirks.get(quirkClass);
    }
}
