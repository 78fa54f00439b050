/* Stand-in for the camera library's deferred action (the library is not available here). */
package camera;

public interface Action {
    void execute();
}
