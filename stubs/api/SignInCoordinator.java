/* Stand-in for a part of the platform services client library (API manager, sign-in); a sign-in service is not rebuilt here and no job reaches it. */
package api;

import shared.ApiClient;
import signin.SignInClient;

import java.util.Set;

/** Coordinates a client's sign-in: the client, the scopes asked for and the sign-in client. */
public final class SignInCoordinator {
    public final ApiClient client;
    public final Set scopes;
    public final SignInClient signInClient;

    public SignInCoordinator(ApiClient client, Set scopes, SignInClient signInClient) {
        this.client = client;
        this.scopes = scopes;
        this.signInClient = signInClient;
    }
}
