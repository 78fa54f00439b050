/* Stand-in for the camera library's image-analysis config (the library is not available here). */
package camera;

import java.util.Map;

/** The frozen options of an image-analysis use case. */
public final class CameraConfig {
    /** Output image format; 2 is RGBA 8888. */
    public static final ConfigKey KEY_OUTPUT_IMAGE_FORMAT = new ConfigKey("outputImageFormat");
    /** Whether the camera rotates the frames itself; off means the analyzer reads the rotation. */
    public static final ConfigKey KEY_OUTPUT_IMAGE_ROTATION_ENABLED = new ConfigKey("outputImageRotationEnabled");
    /** Backpressure; 0 keeps only the latest frame. */
    public static final ConfigKey KEY_BACKPRESSURE_STRATEGY = new ConfigKey("backpressureStrategy");

    public final Map<ConfigKey, Object> options;

    public CameraConfig(Object resolved) {
        this.options = (Map<ConfigKey, Object>) resolved;
    }

    public Object retrieve(ConfigKey key, Object defaultValue) {
        return options.containsKey(key) ? options.get(key) : defaultValue;
    }
}
