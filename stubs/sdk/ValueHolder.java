// Stand-in for a missing part of the ad library merged into this app, written from its callers.
package sdk;

/** Works out a value anew on each call. */
public interface ValueHolder {
	Object compute();
}
