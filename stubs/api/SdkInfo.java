// Stand-in for a missing part of the ad library merged into this app, written from its callers.
package api;

/** The ad library's version. */
public final class SdkInfo {
	public static final int version = 1;
}
