package ads;

import core.AppContext;
import crypto.Sealer;
import messages.PingBatch;
import messages.PingResponse;
import messages.SdkConfig;
import protolite.ProtoMessage;
import app.support.PrefsEditor;
import support.PrefsSnapshot;
import support.SdkPrefs;

public final class PingScheduleTask implements Runnable {
  public final int kind;
  public final PingManager owner;

  public PingScheduleTask(PingManager owner, int kind) {
    this.kind = kind;
    this.owner = owner;
  }

  @Override
  public void run() {
    switch (kind) {
      case 0: {
        owner.scheduleNextPing();
        break;
      }
      default: {
        PingManager pm = owner;
        PrefsSnapshot snapshot = SdkPrefs.cache.get();
        PrefsEditor editor = new PrefsEditor(snapshot);
        // The deadline is set to Long.MAX_VALUE in prefs and memory before sending, so no other
        // send is due meanwhile. Only the failure path sets a new one.
        editor.putLong("update_ping_deadline", Long.MAX_VALUE);
        SdkPrefs.commit(editor);

        pm.nextDeadline = Long.MAX_VALUE;

        // The batch is read before the file is deleted and written back if sending fails, so its
        // events are retried.
        PingBatch batch = PingManager.readFile();
        try {
          AppContext.getContext().deleteFile("com.appbrain.ping");
        } catch (Exception e) {
        }

        if (batch != null) {
          PingResponse response = null;
          try {
            Sealer sealer;
            // One CryptoHolder is created lazily under the class lock and then shared.
            synchronized (CryptoHolder.class) {
              if (CryptoHolder.instance == null) {
                CryptoHolder.instance = new CryptoHolder();
              }
              sealer = CryptoHolder.instance;
            }
            byte[] result = sealer.seal(
              batch,
              "up"
            );
            if (result != null) {
              response = (PingResponse) ProtoMessage.parseFrom(PingResponse.PARSER, result);
            }
          } catch (Exception e) {
          }

          if (response != null) {
            // A successful send resets the backoff to one minute.
            pm.intervalMs = 60000L;
            try {
              SdkConfig config = response.config;
              PrefsProvider.prefs.applyUpdate(config == null ? SdkConfig.DEFAULT_INSTANCE : config);
            } catch (Throwable e) {
              e.printStackTrace();
            }

            if (batch.countPings) {
              PrefsProvider.prefs.incrementCounter("pingcount");
            }
          } else {
            PingManager.saveToFile(batch);

            // The retry deadline uses the interval from before this failure grows it.
            pm.extendDeadline(pm.intervalMs);

            // Backoff grows 10% per failure and is capped at one day: 60000, 66000, 72600 ms.
            pm.intervalMs =
                Math.min((long) (pm.intervalMs * 1.1), 86400000);
          }
        }
      }
    }
  }
}
