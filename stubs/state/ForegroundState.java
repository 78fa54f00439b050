// Stand-in for a missing part of the ad library merged into this app, written from its callers.
package state;

/** Whether the activity started last was one of the library's own. */
public final class ForegroundState {
	public boolean wasOwnActivity;
}
