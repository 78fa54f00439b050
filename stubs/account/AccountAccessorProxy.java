/* Stand-in for a part of the platform services client library (API manager, sign-in); a sign-in service is not rebuilt here and no job reaches it. */
package account;

import android.os.IBinder;

/** An account accessor in another process, reached over its binder. */
public final class AccountAccessorProxy implements AccountAccessor {
    private final IBinder binder;

    public AccountAccessorProxy(IBinder binder) {
        this.binder = binder;
    }

    @Override
    public IBinder asBinder() {
        return binder;
    }
}
