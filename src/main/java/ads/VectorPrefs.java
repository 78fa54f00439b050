/*
 * A single shared cached value under "pref_vector", with 3600000L passed to CachedValue. readValue
 * and writeValue map a long, three int counters and up to two non-negative ints to and from
 * separate preference keys. fetch hands the current value to a VectorTask on the background pool.
 */
package ads;

import app.packet.editor.VectorTask;
import app.support.BackgroundTask;
import app.support.CachedValue;
import app.support.PrefsEditor;
import app.support.PrefsStore;

public final class VectorPrefs extends CachedValue {
    public static final VectorPrefs INSTANCE = new VectorPrefs();

    public VectorPrefs() {
        super("pref_vector", 3600000L);
    }

    @Override
    public Object readValue(PrefsStore store) {
        long ola = store.getLong("pref_ola", 0L);
        int ac = store.getInt("pref_ac", -1);
        int ac7 = store.getInt("pref_ac7", -1);
        int ac30 = store.getInt("pref_ac30", -1);
        // Sized for two entries, then replaced by a smaller array when fewer entries are stored.
        int[] values = new int[2];
        int first = store.getInt("pref_f", -1);
        // Examples: pref_f 3 and pref_f2 7 give {3, 7}; pref_f 3 alone gives {3}; without pref_f
        // the result is empty even if pref_f2 is set.
        if (first < 0) {
            values = new int[0];
        } else {
            int second = store.getInt("pref_f2", -1);
            if (second >= 0) {
                values[1] = second;
            } else {
                values = new int[1];
            }
            values[0] = first;
        }
        return new VectorData(ola, ac, ac7, ac30, values);
    }

    @Override
    public void fetch(ReportCallback callback) {
        VectorData vectorData = (VectorData) get();
        BackgroundTask.executeOnPool(new VectorTask(this, callback, vectorData, 5));
    }

    @Override
    public void writeValue(PrefsEditor prefsEditor, Object obj) {
        VectorData vectorData = (VectorData) obj;
        prefsEditor.putLong("pref_ola", vectorData.ola);
        prefsEditor.putInt("pref_ac", vectorData.ac);
        prefsEditor.putInt("pref_ac7", vectorData.ac7);
        prefsEditor.putInt("pref_ac30", vectorData.ac30);
        int[] values = vectorData.values;
        // Both keys are cleared first, so missing entries read back as absent. A negative entry
        // reads back as absent too, so writing {-1} reads back as an empty array.
        prefsEditor.remove("pref_f");
        prefsEditor.remove("pref_f2");
        // Entries past the second are not written.
        if (values.length > 0) {
            prefsEditor.putInt("pref_f", values[0]);
        }
        if (values.length > 1) {
            prefsEditor.putInt("pref_f2", values[1]);
        }
    }
}
