/*
 * Client-side binder proxy for an install-referrer service. getInstallReferrer writes the
 * interface token and the request bundle into a parcel, sends transaction 1, rethrows any
 * exception in the reply, and reads an optional bundle back.
 */
package app.referrer;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public final class ReferrerServiceProxy implements InstallReferrerService, IInterface {
    
    public final IBinder binder;




    public ReferrerServiceProxy(IBinder iBinder) {
        binder = iBinder;
    }

    public final Bundle getInstallReferrer(Bundle bundle) throws RemoteException {
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken("com.google.android.finsky.externalreferrer.IGetInstallReferrerService");
        // non-null marker followed by the bundle
        parcel.writeInt(1);
        bundle.writeToParcel(parcel, 0);
        Parcel parcel2 = Parcel.obtain();
        try {
            binder.transact(1, parcel, parcel2, 0);
            parcel2.readException();
        } catch (RuntimeException exception) {
            // The reply is recycled before the exception is rethrown. The request parcel is
            // recycled in every case by the finally block.
            parcel2.recycle();
            throw exception;
        } finally {
            parcel.recycle();
        }
        // A leading 0 means a null bundle. Any other value means a bundle follows.
        Bundle result = parcel2.readInt() == 0 ? null : Bundle.CREATOR.createFromParcel(parcel2);
        parcel2.recycle();
        return result;
    }

    @Override
    public final IBinder asBinder() {
        return binder;
    }

}
