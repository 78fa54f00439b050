package ads;

import core.AppContext;
import rpc.RequestFactory;
import ads.proto.PingData;
import messages.PingResponse;
import messages.AdUpdate;
import protolite.ProtoMessage;
import app.support.PrefsEditor;
import app.support.AppBrainPrefs;
import app.support.PrefsStore;

/**
 * Kind 0 only asks the owner to schedule the next ping. Any other kind uploads the stored ping
 * batch through the single shared OfferwallFactory. On a parsed response it resets the backoff to
 * 60 s and applies the returned config; on failure it writes the batch back and backs off.
 */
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
        PrefsStore snapshot = AppBrainPrefs.instance.getSdkPrefs();
        PrefsEditor editor = new PrefsEditor(snapshot);
        // The deadline is set to Long.MAX_VALUE in both preferences and memory before the ping
        // file is read.
        editor.putLong("update_ping_deadline", Long.MAX_VALUE);
        AppBrainPrefs.applyEdit(editor);

        pm.nextDeadline = Long.MAX_VALUE;

        PingData batch = PingManager.readFile();
        try {
          // The file is removed before the upload; only the failure branch writes the batch back,
          // and a delete error is ignored.
          AppContext.getContext().deleteFile("com.appbrain.ping");
        } catch (Exception e) {
        }

        if (batch != null) {
          PingResponse response = null;
          try {
            RequestFactory sealer;
            // One OfferwallFactory is created lazily under the class lock and then shared.
            synchronized (OfferwallFactory.class) {
              if (OfferwallFactory.instance == null) {
                OfferwallFactory.instance = new OfferwallFactory();
              }
              sealer = OfferwallFactory.instance;
            }
            byte[] result = sealer.post(
              batch,
              "up"
            );
            // A null result, or any exception while posting or parsing, leaves response null and
            // takes the failure branch.
            if (result != null) {
              response = (PingResponse) ProtoMessage.parseFrom(PingResponse.DEFAULT_INSTANCE, result);
            }
          } catch (Exception e) {
          }

          if (response != null) {
            pm.intervalMs = 60000L;
            try {
              AdUpdate config = response.config;
              // A missing config is replaced by the default instance, and a failure while applying
              // it is only printed, so the acked counter still updates.
              AdPrefsHolder.prefs.applyUpdate(config == null ? AdUpdate.DEFAULT_INSTANCE : config);
            } catch (Throwable e) {
              e.printStackTrace();
            }

            if (batch.acked) {
              AdPrefsHolder.prefs.incrementCounter("pingcount");
            }
          } else {
            PingManager.saveToFile(batch);

            pm.advanceDeadline(pm.intervalMs);

            // The deadline advances by the current interval, which then grows by 10% with
            // truncation, capped at 86,400,000 ms: 60000 becomes 66000, then 72600.
            pm.intervalMs =
                Math.min((long) (pm.intervalMs * 1.1), 86400000);
          }
        }
      }
    }
  }
}
