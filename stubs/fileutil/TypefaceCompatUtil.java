/* Stand-in for the core library's typeface file helpers (outside code, not available here). */
package fileutil;

import android.content.Context;
import android.content.res.Resources;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for the core library's typeface file helpers: a temporary file in the cache directory
 * and copying a resource or a stream into it.
 */
public final class TypefaceCompatUtil {
    private TypefaceCompatUtil() {
    }

    /** A new file in the cache directory, or null when none can be made. */
    public static File createCacheFile(Context context) {
        File dir = context.getCacheDir();
        if (dir == null) {
            return null;
        }
        String prefix = ".font" + android.os.Process.myPid() + "-" + android.os.Process.myTid() + "-";
        for (int i = 0; i < 100; i++) {
            File file = new File(dir, prefix + i);
            try {
                if (file.createNewFile()) {
                    return file;
                }
            } catch (IOException e) {
                // The first IOException ends the search with null, while the core library's helper
                // moves on to the next name.
                return null;
            }
        }
        return null;
    }

    public static boolean writeStream(File file, InputStream input) {
        // The core library's helper also loosens StrictMode disk-write checks and logs a failed
        // copy, which this stub does not.
        try (FileOutputStream output = new FileOutputStream(file, false)) {
            byte[] buffer = new byte[1024];
            int read;
            while ((read = input.read(buffer)) != -1) {
                output.write(buffer, 0, read);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean writeResource(File file, Resources resources, int id) {
        InputStream input = null;
        try {
            input = resources.openRawResource(id);
            return writeStream(file, input);
        } finally {
            close(input);
        }
    }

    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
