/* Stand-in for a missing part of the ad library merged into this app, written from its callers: the answer to
 * one HTTP request (status code and body bytes). */
package app.events;

public final class HttpResponse {
    public final int statusCode;
    public final Object body;

    public HttpResponse(int statusCode, byte[] body) {
        this.statusCode = statusCode;
        this.body = body;
    }
}
