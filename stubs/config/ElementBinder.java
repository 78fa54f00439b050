/* Stand-in for a camera-library part (configuration, quirks, capture sessions) that no job reaches; the camera library is not available here. */
package config;

/** A configuration that reads through the configuration it wraps. */
public interface ElementBinder extends AdViewBinder {
    AdViewBinder getDelegate();
}
