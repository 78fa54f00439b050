/* Stand-in for a part of the platform services client library (API manager, sign-in); a sign-in service is not rebuilt here and no job reaches it. */
package api;

import connection.ConnectionResult;

/** Told when a client's connection fails. */
public interface PendingCallback {
    void onFailure(ConnectionResult result, Exception error);
}
