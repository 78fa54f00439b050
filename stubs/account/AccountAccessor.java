/* Stand-in for a part of the platform services client library (API manager, sign-in); a sign-in service is not rebuilt here and no job reaches it. */
package account;

import android.os.IInterface;

/** Access to the signed-in account, local or over a binder. */
public interface AccountAccessor extends IInterface {
}
