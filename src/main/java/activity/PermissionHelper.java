/*
 * Checks a runtime permission. When it isn't held, the two callbacks are stored under a fresh
 * request code and the request is made on the UI thread. Each instance is the Runnable that makes
 * one request. The static pending map links the answer that AppActivity forwards back to those
 * callbacks, and it is guarded by its own lock because requests may come from any thread.
 */
package activity;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import app.settings.ui.Strings;

import java.util.HashMap;

/**
 * Runtime permissions: runs granted at once when the permission is held, else asks the user and
 * runs granted or denied with the answer (AppActivity hands the result back here).
 */
public final class PermissionHelper implements Runnable {

    /**
     * Maps each request code to {granted, denied}; an entry is removed when its answer arrives.
     */
    private static final HashMap<Integer, Runnable[]> pending = new HashMap<Integer, Runnable[]>();
    /**
     * Codes start at 1 and grow by one per request under the pending lock, so waiting requests get
     * distinct codes.
     */
    private static int nextRequestCode = 1;

    public final String permission;
    public final int requestCode;

    private PermissionHelper(String permission, int requestCode) {
        this.permission = permission;
        this.requestCode = requestCode;
    }

    // May be called from any thread; the request itself is made on the UI thread.
    public static void requestPermission(String permission, Runnable granted, Runnable denied) {
        Activity activity = Strings.currentActivity;
        // Below Android 6.0 permissions are granted at install. In that case, as when the
        // permission is already held, granted runs at once on the caller's thread.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
            granted.run();
            return;
        }
        int code;
        synchronized (pending) {
            code = nextRequestCode++;
            pending.put(code, new Runnable[] { granted, denied });
        }
        // Only the request itself moves to the UI thread; the callbacks run later from
        // onRequestPermissionsResult.
        activity.runOnUiThread(new PermissionHelper(permission, code));
    }

    @Override
    public void run() {
        Strings.currentActivity.requestPermissions(new String[] { permission }, requestCode);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Runnable[] callbacks;
        synchronized (pending) {
            callbacks = pending.remove(requestCode);
        }
        // An unknown or already answered code is ignored.
        if (callbacks == null) {
            return;
        }
        // Each request asks for one permission, so only the first result is read. An empty result
        // array counts as denied.
        boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        Runnable callback = granted ? callbacks[0] : callbacks[1];
        // A null callback here, such as a null denied, is skipped.
        if (callback != null) {
            callback.run();
        }
    }
}
