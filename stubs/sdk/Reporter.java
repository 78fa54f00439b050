// Stand-in for a missing part of the ad library merged into this app, written from its callers.
package sdk;

/** Reports a named usage event of the library. */
public interface Reporter {
	void report(String event);
}
