/* Stand-in for the ad library's public banner size enum (outside code): standard or large banners, or
 * responsive ones that pick by screen size. */
package api;

public enum AdSizeMode {
    STANDARD, LARGE, RESPONSIVE
}
