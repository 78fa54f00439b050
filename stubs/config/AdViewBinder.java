/* Stand-in for a camera-library part (configuration, quirks, capture sessions) that no job reaches; the camera library is not available here. */
package config;

import app.shared.TaskDispatcher;

import java.util.Set;

/** A camera configuration: option values by key and priority. */
public interface AdViewBinder {
    Object getValueOrDefault(ConfigKey key);

    boolean containsKey(ConfigKey key);

    Set getValues(ConfigKey key);

    OptionPriority getEntry(ConfigKey key);

    Object resolveValue(ConfigKey key, OptionPriority priority);

    Object setValue(ConfigKey key, Object value);

    Set keySet();

    void addCaptureCallback(TaskDispatcher callback);
}
