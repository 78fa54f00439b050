/* Stand-in for a camera-library part (configuration, quirks, capture sessions) that no job reaches; the camera library is not available here. */
package config;

/** A configuration option: its id and the class of its value. */
public final class ConfigKey {
    public final String id;
    public final Class valueClass;

    public ConfigKey(String id, Class valueClass) {
        this.id = id;
        this.valueClass = valueClass;
    }
}
