/* Stand-in for a camera-library part (configuration, quirks, capture sessions) that no job reaches; the camera library is not available here. */
package quirk;

/** The camera that an output-size quirk is asked about. */
public final class ExcludedSizesQuery {
    public final String cameraId;

    public ExcludedSizesQuery(String cameraId) {
        this.cameraId = cameraId;
    }
}
