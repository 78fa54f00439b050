/* Stand-in for a camera-library part (configuration, quirks, capture sessions) that no job reaches; the camera library is not available here. */
package shared;

import core.UnavailableException;

import java.util.List;
import java.util.Map;

/** The cameras the device offers: their ids, and each camera by id. */
public final class CameraSource {
    public final List<String> cameraIds;
    public final Map<String, Object> cameras;

    public CameraSource(List<String> cameraIds, Map<String, Object> cameras) {
        this.cameraIds = cameraIds;
        this.cameras = cameras;
    }

    public Object getCamera(String id) throws UnavailableException {
        Object camera = cameras.get(id);
        if (camera == null) {
            throw new UnavailableException("No camera " + id);
        }
        return camera;
    }
}
