/* Stand-in for a camera-library part of the image-capture pipeline (the library is not available here; no job reaches it). */
package capture;

import java.util.HashMap;
import java.util.Map;

/** A capture request's options, with the JPEG quality and rotation keys. */
public final class CaptureRequestConfig {
    public static final String QUALITY_OPTION = "camerax.core.captureConfig.jpegQuality";
    public static final String ROTATION_OPTION = "camerax.core.captureConfig.rotation";

    public final Options options = new Options();

    public static final class Options {
        public final Map<String, Object> values = new HashMap<>();

        public Object retrieveOption(String key, Object defaultValue) {
            return values.containsKey(key) ? values.get(key) : defaultValue;
        }
    }
}
