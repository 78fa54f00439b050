/* Stand-in for a part of the platform services client library (API manager, sign-in); a sign-in service is not rebuilt here and no job reaches it. */
package signin;

import account.ResolveAccountResponse;
import connection.ConnectionResult;

/** The answer to a sign-in: its result and the resolved account. */
public final class SignInResponse {
    public final ConnectionResult connectionResult;
    public final ResolveAccountResponse accountResponse;

    public SignInResponse(ConnectionResult connectionResult, ResolveAccountResponse accountResponse) {
        this.connectionResult = connectionResult;
        this.accountResponse = accountResponse;
    }
}
