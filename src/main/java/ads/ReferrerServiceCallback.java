/*
 * Handles the referrer service's response code. 0 fetches and stores the referrer through
 * InstallReferrerClient.fetchReferrer, 3 logs a developer error, and other codes do nothing extra.
 * Afterwards it sets connection.a to 3, unbinds and clears connection.d if set, clears
 * connection.c and counts down the client's connected latch.
 */
package ads;

import android.content.Context;
import android.content.ServiceConnection;

import app.logging.Logger;
import app.util.AppUtils;

public final class ReferrerServiceCallback
{
    public final InstallReferrerClient client;
    public final androidx.activity.result.d_2 connection;
    
    public ReferrerServiceCallback(final InstallReferrerClient client, final Context context, final androidx.activity.result.d_2 connection) {
        this.client = client;
        this.connection = connection;
    }
    
    public final void onServiceResponse(final int responseCode) {
        final InstallReferrerClient client = this.client;
        final androidx.activity.result.d_2 connection = this.connection;
        if (responseCode != 0) {
            if (responseCode == 3) {
                Logger.warn("developer error");
            }
        }
        else {
            try {
                InstallReferrerClient.fetchReferrer(client, connection);
            }
            catch (Exception ex) {
                // Fetch errors are reported, and the cleanup below still runs.
                Logger.report("handle_referrer_resp", ex);
            }
        }
        // With connection.a no longer 2, later fetchReferrer calls throw IllegalStateException.
        connection.a = 3;
        if ((ServiceConnection)connection.d != null) {
            AppUtils.logVerbose("Unbinding from service.");
            ((Context)connection.b).unbindService((ServiceConnection)connection.d);
            connection.d = null;
        }
        connection.c = null;
        client.connected.countDown();
    }
}
