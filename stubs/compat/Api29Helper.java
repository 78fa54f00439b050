/* Stand-in for a camera-library part (configuration, quirks, capture sessions) that no job reaches; the camera library is not available here. */
package compat;

/** The API-level helper of the camera's compatibility layer. */
public class Api29Helper extends BaseHelper {
}
