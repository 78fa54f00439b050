// Stand-in for a missing part of the ad library merged into this app, written from its callers.
package app.net;

/** The ad server answered with an HTTP status other than 200. */
public final class RequestException extends Exception {
	public final int statusCode;

	public RequestException(int statusCode) {
		super("HTTP " + statusCode);
		this.statusCode = statusCode;
	}
}
