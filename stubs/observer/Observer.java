// Stand-in for a missing part of the ad library merged into this app, written from its callers.
package observer;

/** Hears of a changed settings key. */
public interface Observer {
	void onKeyChanged(String key);
}
