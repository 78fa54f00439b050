/* Stand-in for the camera library's use-case config builder (the library is not available here). */
package builder;

import camera.ConfigKey;

import java.util.HashMap;

/** Collects the options of a use case; kind 3 is image analysis, the only kind used. */
public final class CameraConfigBuilder {
    public final int kind;
    public final Options config = new Options();

    public CameraConfigBuilder(int kind) {
        this.kind = kind;
    }

    public static final class Options extends HashMap<ConfigKey, Object> {
        public void set(ConfigKey key, Object value) {
            put(key, value);
        }
    }
}
