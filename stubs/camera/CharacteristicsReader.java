/* Stand-in for a camera-library part (configuration, quirks, capture sessions) that no job reaches; the camera library is not available here. */
package camera;

import android.hardware.camera2.CameraCharacteristics;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** A camera's characteristics by key. */
public final class CharacteristicsReader {
    public final Map<CameraCharacteristics.Key, Object> values = new ConcurrentHashMap<>();

    public Object get(CameraCharacteristics.Key key) {
        return values.get(key);
    }
}
