/* Stand-in for a camera-library part (configuration, quirks, capture sessions) that no job reaches; the camera library is not available here. */
package config;

/** The quirks of one camera: the instance of a quirk class, or null when it does not apply. */
public interface QuirkProvider {
    Object get(Class quirkClass);
}
