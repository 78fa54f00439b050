/* Stand-in for a part of the platform services client library (API manager, sign-in); a sign-in service is not rebuilt here and no job reaches it. */
package account;

/** The binder side of the account accessor: its first transaction code. */
public final class AccountAccessorStub {
    public static final int code = android.os.IBinder.FIRST_CALL_TRANSACTION;

    private AccountAccessorStub() {
    }
}
