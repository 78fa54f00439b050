/* Stand-in for the ad library's public banner listener interface (outside code): the app would hand one in
 * to follow its banner; it hands in none. */
package api;

public interface AdController {
    void destroy();

    void setVisible(boolean visible);

    void onClick();
}
