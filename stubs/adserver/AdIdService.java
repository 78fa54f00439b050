// Stand-in for the services app's advertising id service: a Binder that answers the id
// (transaction 1) and the limit-tracking flag (transaction 2). Absent unless a test binds it.
package adserver;

import android.os.Binder;
import android.os.Parcel;

public final class AdIdService extends Binder {
    public static final String DESCRIPTOR = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";

    public final String id;
    public final boolean limitTracking;

    public AdIdService(String id, boolean limitTracking) {
        this.id = id;
        this.limitTracking = limitTracking;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        data.enforceInterface(DESCRIPTOR);
        reply.writeNoException();
        if (code == 1) {
            reply.writeString(id);
        } else {
            // Every code but 1 gets the flag; AIDL stubs return false on unknown codes.
            reply.writeInt(limitTracking ? 1 : 0);
        }
        return true;
    }
}
