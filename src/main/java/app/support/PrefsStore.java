/*
 * Keeps preferences in memory as two maps, strings and longs, and saves them to one file in a
 * marker-separated format. load fills the maps from the file; editors and putLong change the maps
 * and raise writeCount. A DelayedWriter posted after 100 ms clears the dirty flag and runs
 * writeToFile on the pool, which saves a snapshot only when writeCount has moved past lastWritten.
 * The two maps are guarded by the store's own monitor, while saves are serialized on lastWritten.
 */
package app.support;

import android.content.SharedPreferences;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import app.io.PrefsFormatException;
import app.io.PrefsReader;
import app.io.PrefsWriter;
import app.logging.Logger;
import app.util.IoUtil;

public final class PrefsStore {
    public static final HashMap INSTANCES = new HashMap();

    public final File file;
    public final HashMap strings = new HashMap();
    public final HashMap longs = new HashMap();
    public final AtomicBoolean dirty = new AtomicBoolean();
    /**
     * Raised once per batch of changes; writeToFile compares it with lastWritten to skip saves
     * that would write nothing new.
     */
    public final AtomicInteger writeCount = new AtomicInteger(0);
    /**
     * Starts at -1 so the first save runs even while writeCount is still 0.
     */
    public final AtomicInteger lastWritten = new AtomicInteger(-1);
    public final DelayedWriter writer = new DelayedWriter(this, 0);

    public PrefsStore(File file) {
        this.file = file;
    }

    public static void writeToFile(PrefsStore prefsStore, File file) throws IOException {
        HashMap hashMap;
        HashMap hashMap2;
        // Locking lastWritten lets only one save run at a time, so two pool threads cannot
        // interleave writes to the temporary file or record their counts out of order.
        synchronized (prefsStore.lastWritten) {
            int snapshotCount = prefsStore.writeCount.get();
            // Example: with writeCount 5 and lastWritten 5 the previous save already held every
            // change and nothing is written; with writeCount 6 the save proceeds and records 6 at
            // the end.
            if (snapshotCount <= prefsStore.lastWritten.get()) {
                return;
            }
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(32768);
            PrefsWriter prefsWriter = new PrefsWriter(byteArrayOutputStream, 128);
            // The maps are copied under the store lock, so encoding and disk I/O run without
            // blocking readers and editors.
            synchronized (prefsStore) {
                hashMap = new HashMap(prefsStore.strings);
                hashMap2 = new HashMap(prefsStore.longs);
            }
            for (Map.Entry entry : (Set<Map.Entry>) hashMap.entrySet()) {
                prefsWriter.writeString((String) entry.getKey());
                prefsWriter.writeString((String) entry.getValue());
            }
            // This marker ends the string section; load reads key/value pairs until it meets the
            // marker in key position, and the same holds for the long section below.
            prefsWriter.writeString("~~%%!!");
            for (Map.Entry entry2 : (Set<Map.Entry>) hashMap2.entrySet()) {
                prefsWriter.writeString((String) entry2.getKey());
                long longValue = ((Long) entry2.getValue()).longValue();
                prefsWriter.writeLong(longValue);
            }
            prefsWriter.writeString("~~%%!!");
            // Flushes only when the writer still has buffered bytes; anything already flushed is
            // in byteArrayOutputStream.
            PrefsStore.flushWriter(prefsWriter);
            byteArrayOutputStream.close();
            byte[] byteArray = byteArrayOutputStream.toByteArray();
            // Bytes go to a .tmp sibling first and are then renamed over the target, so a failure
            // during the write leaves the previous file untouched.
            File file2 = new File(file.getPath() + ".tmp");
            makeWritable(file2);
            FileOutputStream fileOutputStream = null;
            try {
                fileOutputStream = new FileOutputStream(file2);
                fileOutputStream.write(byteArray);
            } finally {
                IoUtil.closeQuietly(fileOutputStream);
            }
            makeWritable(file);
            // When the rename fails, the target is deleted and the rename retried; if the
            // temporary file is gone or the retry also fails, the bytes are written straight into
            // the target.
            if (!file2.renameTo(file)) {
                Logger.warn("rename " + file2 + " to " + file + " failed.");
                if (!file.delete()) {
                    Logger.warn("unable to delete file " + file);
                }
                boolean succeeded = false;
                if (!file2.exists()) {
                    Logger.warn("temp file is gone after failed rename " + file2);
                } else if (file2.renameTo(file)) {
                    Logger.warn("rename succeeded after deleting target file");
                    succeeded = true;
                }
                if (!succeeded) {
                    Logger.warn("writing file directly");
                    makeWritable(file);
                    FileOutputStream fileOutputStream3 = null;
                    try {
                        fileOutputStream3 = new FileOutputStream(file);
                        fileOutputStream3.write(byteArray);
                    } finally {
                        IoUtil.closeQuietly(fileOutputStream3);
                    }
                    // The direct write also records the snapshot count, so the same changes are
                    // not saved a second time.
                    prefsStore.lastWritten.set(snapshotCount);
                    return;
                }
            }
            // Recorded only after the file is in place; an IOException thrown earlier leaves
            // lastWritten unchanged, so a later save retries the same changes.
            prefsStore.lastWritten.set(snapshotCount);
        }
    }

    /**
     * Clears a read-only flag before the file is overwritten or renamed over; a missing file is
     * left alone.
     */
    public static void makeWritable(File file) {
        if (file.exists() && !file.canWrite()) {
            Logger.warn("making file " + file + " writable.");
            file.setWritable(true);
        }
    }

    public synchronized int getInt(String key, int defValue) {
        Long value = (Long) longs.get(key);
        if (value == null) {
            return defValue;
        }
        // Longs outside the int range keep only their low 32 bits here.
        return value.intValue();
    }

    public synchronized long getLong(String key, long defValue) {
        Long value = (Long) longs.get(key);
        return value == null ? defValue : value.longValue();
    }

    /**
     * Unlike PrefsEditor.apply this only raises writeCount and schedules nothing, so the change
     * reaches the file with the next save that some other path schedules.
     */
    public synchronized void putLong(String key, long value) {
        longs.put(key, value);
        writeCount.incrementAndGet();
    }

    public synchronized String getString(String key, String defValue) {
        String value = (String) strings.get(key);
        return value == null ? defValue : value;
    }

    /**
     * Copies every entry of a platform SharedPreferences, turning Integer and Boolean into longs;
     * other types such as Float or string sets are logged and skipped, and one save is scheduled
     * for the whole import.
     */
    public synchronized void importAll(SharedPreferences prefs) {
        for (Map.Entry entry : prefs.getAll().entrySet()) {
            Object value = entry.getValue();
            if (value instanceof String) {
                strings.put((String) entry.getKey(), (String) value);
            } else if (value instanceof Integer) {
                longs.put((String) entry.getKey(), Long.valueOf(((Integer) value).longValue()));
            } else if (value instanceof Long) {
                longs.put((String) entry.getKey(), (Long) value);
            } else if (value instanceof Boolean) {
                longs.put((String) entry.getKey(), Long.valueOf(((Boolean) value).booleanValue() ? 1L : 0L));
            } else {
                Logger.warn("Unhandled value type:  "
                        + (String) entry.getKey() + " " + (Object) value + " " + (Object) value.getClass());
            }
        }
        writeCount.incrementAndGet();
        if (dirty.compareAndSet(false, true)) {
            UiUtil.postDelayed(new DelayedWriter(this, 1), 100L);
        }
    }

    /**
     * Entries read from the file are added to the existing maps rather than replacing them. A
     * missing file is only logged; a PrefsFormatException deletes the file so the next save starts
     * from a clean format.
     */
    public final void load() {
        InputStream inputStream3 = null;
        try {
            inputStream3 = new BufferedInputStream(new FileInputStream(this.file), 32768);
            PrefsReader prefsReader = new PrefsReader(inputStream3);
            synchronized (this) {
                while (true) {
                    String key = prefsReader.readString();
                    if ("~~%%!!".equals(key)) {
                        break;
                    }
                    strings.put(key, prefsReader.readString());
                }
                while (true) {
                    String key2 = prefsReader.readString();
                    if ("~~%%!!".equals(key2)) {
                        break;
                    }
                    longs.put(key2, Long.valueOf(prefsReader.readLong()));
                }
            }
            inputStream3.close();
        } catch (Exception e) {
            IoUtil.closeQuietly(inputStream3);
            Logger.error("Error reading from " + this.file, e);
            if (e instanceof PrefsFormatException) {
                try {
                    this.file.delete();
                } catch (Exception e2) {
                    // Ignore exception: we cannot do anything here.
                }
            }
        }
    }

    private static void flushWriter(PrefsWriter prefsWriter) {
        if (prefsWriter.count > 0) {
            prefsWriter.flush();
        }
    }
}
