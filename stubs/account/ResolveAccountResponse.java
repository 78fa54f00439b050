/* Stand-in for a part of the platform services client library (API manager, sign-in); a sign-in service is not rebuilt here and no job reaches it. */
package account;

import android.os.IBinder;

import connection.ConnectionResult;

/** The answer to resolving the account: its result and the accessor's binder. */
public final class ResolveAccountResponse {
    public final ConnectionResult result;
    public final IBinder accountBinder;

    public ResolveAccountResponse(ConnectionResult result, IBinder accountBinder) {
        this.result = result;
        this.accountBinder = accountBinder;
    }
}
