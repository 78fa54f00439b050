/* Stand-in for a part of the platform services client library (API manager, sign-in); a sign-in service is not rebuilt here and no job reaches it. */
package signin;

/** The sign-in client: connected until it is disconnected. */
public final class SignInClient {
    public boolean connected = true;

    public void disconnect() {
        connected = false;
    }
}
