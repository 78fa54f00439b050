// Stand-in for a missing part of the install referrer library merged into this app, written from its callers.
package app.referrer;

import android.os.Bundle;
import android.os.RemoteException;

/** The store's install referrer service: the referrer details of this app's install. */
public interface InstallReferrerService {
    Bundle getInstallReferrer(Bundle bundle) throws RemoteException;
}
