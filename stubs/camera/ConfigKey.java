/* Stand-in for the camera library's config option key (the library is not available here). */
package camera;

/** Keys are compared by identity; the name is for reading only. */
public final class ConfigKey {
    /**
     * Two keys with the same name stay different in this stub, while the camera library's option
     * keys are equal when their ids match.
     */
    public final String name;

    public ConfigKey(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
