/* Stand-in for the camera library's option freezing (the library is not available here). */
package camera;

import builder.CameraConfigBuilder;

import java.util.Collections;
import java.util.HashMap;

public final class ConfigResolver {
    /** An unmodifiable copy of the options, for a CameraConfig. */
    public static Object build(CameraConfigBuilder.Options options) {
        return Collections.unmodifiableMap(new HashMap<>(options));
    }
}
