/*
 * Reports free space on the data partition in kilobytes, capped at Integer.MAX_VALUE, or -1 if
 * StatFs fails.
 */
package app.support;

import android.os.Environment;
import android.os.StatFs;

public abstract class StorageApi extends ApiBase {
    @Override
    public final int getFreeStorageKb() {
        try {
            StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
            return (int) Math.min((statFs.getAvailableBlocksLong() * statFs.getBlockSizeLong()) / 1024, 2147483647L);
        } catch (Throwable th) {
            return -1;
        }
    }
}
