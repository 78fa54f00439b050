/*
 * Schedules and records pings through one lazily created instance. createPing builds a typed,
 * timestamped PingInfo builder, and sendPing hands the built message to the executor.
 * advanceDeadline stores an earlier update deadline in the SDK prefs and then calls
 * scheduleNextPing. That method posts a delayed task to the main thread only when the stored
 * deadline beats the one already scheduled in memory. saveToFile, readFile and loadOrDefault keep
 * PingData in a private app file.
 */
package ads;

import android.content.Context;

import core.AppContext;
import ads.proto.PingData;
import ads.proto.PingDataBuilder;
import ads.proto.PingInfo;
import ads.proto.PingInfoBuilder;
import protolite.ProtoMessage;
import app.shared.TaskExecutor;
import app.support.AppBrainPrefs;
import app.support.PrefsEditor;
import app.support.PrefsStore;
import app.support.UiUtil;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;

public final class PingManager {

    public final TaskExecutor executor = new TaskExecutor();
    /**
     * Long.MAX_VALUE means no update task has been posted yet, so the first stored deadline always
     * gets scheduled.
     */
    public long nextDeadline = Long.MAX_VALUE;
    public long intervalMs = 60000L;

    public final HashMap<Integer,Integer> settings = new HashMap<>();
    public final PingScheduleTask pingTask = new PingScheduleTask(this,0);
    public final PingScheduleTask updateTask = new PingScheduleTask(this,1);

    public static PingManager    instance;

    public PingManager() {
        settings.put(4,1);
    }

    /**
     * Synchronized so that callers on different threads share a single instance.
     */
    public static synchronized PingManager getInstance()
    {
        if (instance == null) {
            instance = new PingManager();
        }
        return instance;
    }

    public static PingInfoBuilder createPing(int pingType) {
        // copyOnWrite comes before each direct write to the builder's message. Each write also
        // sets that field's presence bit in flags.
        PingInfoBuilder pingInfo = (PingInfoBuilder) PingInfo.DEFAULT_INSTANCE.createBuilder();
        int type = com.google.android.gms.internal.play_billing.l1_2.o(pingType);
        pingInfo.copyOnWrite();
        PingInfo info = (PingInfo) pingInfo.instance;
        info.flags |= 8;
        info.key = type;
        long time = System.currentTimeMillis();
        pingInfo.copyOnWrite();
        PingInfo info1 = (PingInfo) pingInfo.instance;
        info1.flags |= 4;
        info1.timestamp = time;
        return pingInfo;
    }

    /**
     * MODE_PRIVATE replaces the file. Any exception is swallowed, so the caller cannot tell
     * whether the save worked.
     */
    public static void saveToFile(PingData pingData){
        try {
            Context c = AppContext.getInstance();
            String name = "com.appbrain.ping";
            int mode = Context.MODE_PRIVATE;
            OutputStream os = c.openFileOutput(name,mode);
            try {
                os.write(pingData.toByteArray());
            } finally {
                os.close();
            }
        }
        catch (Exception e) {
            // write failures are ignored
        }
    }

    /**
     * A missing or unparsable file gives an empty builder, so callers always get something to
     * edit.
     */
    public static PingDataBuilder loadOrDefault() {
        PingDataBuilder builder;
        PingData pingData = readFile();
        if (pingData != null) {
            builder = (PingDataBuilder) pingData.createBuilder();
        } else {
            builder = (PingDataBuilder) PingData.DEFAULT_INSTANCE.createBuilder();
        }
        return builder;
    }

    /**
     * A missing file, a read error or a parse error all return null.
     */
    public static PingData readFile() {
        PingData pingData = null;
        try {
            Context c = AppContext.getInstance();
            String name = "com.appbrain.ping";
            InputStream is = c.openFileInput(name);
            try {
                pingData = (PingData) ProtoMessage.parseFrom(PingData.DEFAULT_INSTANCE, is.readAllBytes());
            } finally {
                is.close();
            }
        }
        catch (Exception e) {
            pingData = null;
        }
        return pingData;
    }

    public final void advanceDeadline(long timeMs) {
        long deadline = System.currentTimeMillis() + timeMs;
        // loads the provider class before the prefs are read
        AdPrefs source = AdPrefsHolder.prefs;
        AppBrainPrefs appPrefs = AppBrainPrefs.instance;
        // A deadline is stored only when it is earlier than the stored one. The default of
        // Long.MAX_VALUE accepts the first call. For example, with now+60s stored,
        // advanceDeadline(10000) stores now+10s, while advanceDeadline(120000) changes nothing.
        if (deadline < appPrefs.getSdkPrefs().getLong("update_ping_deadline", Long.MAX_VALUE)){
            PrefsStore prefs = appPrefs.getSdkPrefs();
            PrefsEditor editor = new PrefsEditor(prefs);
            editor.putLong("update_ping_deadline", deadline);
            AppBrainPrefs.applyEdit(editor);
            scheduleNextPing();
        }
    }

    public final void sendPing(PingInfoBuilder pb) {
        PingInfo pi = (PingInfo)pb.build();
        // 86400000 ms is one day. It is passed to the task together with the built message.
        executor.execute(new BackgroundTask(this,pi,86400000L,0));
    }

    public final void scheduleNextPing() {
        // loads the provider class before the prefs are read
        AdPrefs source = AdPrefsHolder.prefs;
        AppBrainPrefs prefs = AppBrainPrefs.instance;
        long deadline = prefs.getSdkPrefs().getLong("update_ping_deadline", Long.MAX_VALUE);
        if (deadline < nextDeadline) {
            nextDeadline = deadline;
            // The delay is at least one second. A deadline 5 s in the past gives 1000 ms instead
            // of a negative delay.
            long delay = Math.max(1000L, deadline - System.currentTimeMillis());
            UiUtil.runOnMain(new BackgroundTask(executor, updateTask, delay, 2));
        }
    }//scheduleNextPing


}
