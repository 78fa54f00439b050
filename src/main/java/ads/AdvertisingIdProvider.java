/*
 * Obtains the advertising id and its limit-tracking flag by binding to the Google Play services
 * identifier service and calling it through raw binder transactions. getInstance lazily builds one
 * shared provider in mode 0. That constructor creates a one-count latch and hands a task built
 * from this instance to the background pool. fetchAdInfo blocks its caller until the connection
 * delivers a binder, runs two transactions, then unbinds. Every failure, checked or not, leaves
 * unchanged through rethrow.
 */
package ads;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.os.Parcel;

import core.AppContext;
import app.service.AdIdServiceConnection;
import app.support.BackgroundTask;
import app.support.MarketUtil;

import java.io.IOException;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;

public final class AdvertisingIdProvider {
    public static AdvertisingIdProvider instance;
    public volatile Object value;
    /**
     * Holds a CountDownLatch of count one for every mode except 1, and a CopyOnWriteArraySet for
     * mode 1, so code reading it must know the mode before casting.
     */
    public final Object signal;

    // Mode 1 only holds a listener set; any other mode starts loading in the background.
    public AdvertisingIdProvider(int mode) {
        if (mode != 1) {
            signal = new CountDownLatch(1);
            BackgroundTask.executeOnPool(new androidx.activity.a_2(this, 20));
            return;
        }
        signal = new CopyOnWriteArraySet<>();
    }

    /**
     * Synchronized so that concurrent first calls build a single provider. That provider always
     * uses mode 0, so the pool task is scheduled once, at creation.
     */
    public static synchronized AdvertisingIdProvider getInstance() {
        if (instance == null) {
            instance = new AdvertisingIdProvider(0);
        }
        return instance;
    }

    // Queries the Google Play advertising id service through its binder interface.
    public final ActivityFilter fetchAdInfo() {
        try {
            Context context = AppContext.get();
            PackageManager packageManager = MarketUtil.getPackageManager();
            // Throws NameNotFoundException when the com.android.vending package is absent, before
            // any binding, and the caller receives it through rethrow.
            packageManager.getPackageInfo("com.android.vending", 0);
            // Has capacity one. take below blocks with no timeout until an element is put, and the
            // connection built next is the only other holder of this queue.
            LinkedBlockingQueue linkedBlockingQueue = new LinkedBlockingQueue<>(1);
            AdIdServiceConnection connection = new AdIdServiceConnection(this, linkedBlockingQueue);
            Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START");
            intent.setPackage("com.google.android.gms");
            if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
                throw new IOException("Error connecting to Google Play Services");
            }
            try {
                IBinder iBinder = (IBinder) linkedBlockingQueue.take();
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                String readString;
                try {
                    // Both transactions write this descriptor first. readException rethrows any
                    // exception the service wrote into the reply, and transaction 1 then yields
                    // the id string.
                    obtain.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                    iBinder.transact(1, obtain, obtain2, 0);
                    obtain2.readException();
                    readString = obtain2.readString();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
                Parcel obtain3 = Parcel.obtain();
                Parcel obtain4 = Parcel.obtain();
                boolean limitTracking;
                try {
                    obtain3.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                    obtain3.writeInt(1);
                    iBinder.transact(2, obtain3, obtain4, 0);
                    obtain4.readException();
                    limitTracking = obtain4.readInt() != 0;
                } finally {
                    obtain4.recycle();
                    obtain3.recycle();
                }
                return new ActivityFilter(readString, limitTracking);
            } finally {
                // Runs whether or not a transaction threw, so the binding is released on every
                // path after bindService succeeds.
                context.unbindService(connection);
            }
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * Because T is erased, the cast is never checked and the original Throwable is thrown as is,
     * even a checked one. The RuntimeException return type only lets callers write throw
     * rethrow(th).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
