// Stand-in for a missing part of the ad library merged into this app, written from its callers.
package ads;

/** Whether a banner animation is running. */
public final class AnimationState {
	public static volatile boolean loading;
}
