// Stand-in for the install referrer library's client (obfuscated name kept): binds to the store
// app's referrer service. Without the store app, or when the bind fails, it answers 2
// (unavailable) at once.
package androidx.activity.result;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.IBinder;

import ads.ReferrerServiceCallback;
import app.referrer.ReferrerServiceProxy;

public final class d_2 {
    public static final String STORE_PACKAGE = "com.android.vending";
    public static final String ACTION = "com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE";

    /** 0 disconnected, 1 connecting, 2 connected, 3 closed. */
    public int a;
    public final Object b;
    /** The service, once connected. */
    public Object c;
    /** The connection while bound. */
    public Object d;

    public d_2(Context context) {
        b = context.getApplicationContext();
    }

    /** Connects and reports the outcome to the callback: 0 connected, 2 unavailable. */
    public void e(final ReferrerServiceCallback callback) {
        Context context = (Context) b;
        try {
            context.getPackageManager().getPackageInfo(STORE_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            a = 0;
            callback.onServiceResponse(2);
            return;
        }
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                if (service == null) {
                    a = 0;
                    callback.onServiceResponse(2);
                    return;
                }
                c = new ReferrerServiceProxy(service);
                a = 2;
                callback.onServiceResponse(0);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                c = null;
                a = 0;
            }
        };
        Intent intent = new Intent(ACTION).setPackage(STORE_PACKAGE);
        a = 1;
        d = connection;
        if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            d = null;
            a = 0;
            callback.onServiceResponse(2);
        }
    }
}
