/* Stand-in for a part of the platform services client library (API manager, sign-in); a sign-in service is not rebuilt here and no job reaches it. */
package shared;

import connection.ConnectionResult;

/** A connection of the API manager to one service client. */
public final class ApiClient {
    public final Object apiKey;
    public final Object manager;
    public final Object client;
    public boolean connected;
    public Object accountAccessor;
    public Object scopes;
    public ConnectionResult lastFailure;

    public ApiClient(Object apiKey, Object manager, Object client) {
        this.apiKey = apiKey;
        this.manager = manager;
        this.client = client;
    }

    public void onConnectionFailed(ConnectionResult result) {
        connected = false;
        lastFailure = result;
    }
}
