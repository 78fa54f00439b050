/*
 * Stand-in for the billing library's connection to the store's billing service: once bound, the
 * client is connected and its features are supported.
 */
package billing;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import listener.ResultListener;

public final class ServiceConnectionImpl implements ServiceConnection {
    private final BillingClientImpl client;
    private final ResultListener listener;

    public ServiceConnectionImpl(BillingClientImpl client, ResultListener listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        client.state = 2;
        client.p = true;
        client.featureSupported = true;
        listener.onResult(BillingResults.OK);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        client.state = 0;
    }
}
