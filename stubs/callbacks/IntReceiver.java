// Stand-in for a missing part of the ad library merged into this app, written from its callers.
package callbacks;

/** Takes one int value. */
public interface IntReceiver {
	void accept(int value);
}
