/* Stand-in for a part of the platform services client library (API manager, sign-in); a sign-in service is not rebuilt here and no job reaches it. */
package client;

import account.AccountAccessor;

import java.util.Set;

/** A service client: whether it needs sign-in, its scopes, and fetching the remote service. */
public interface ClientCallbacks {
    boolean requiresSignIn();

    Set getScopes();

    void getRemoteService(AccountAccessor accessor, Set scopes);

    void disconnect(String reason);
}
