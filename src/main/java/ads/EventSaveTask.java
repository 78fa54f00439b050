/*
 * Sends every app event queued on the tracker to the request factory under "ev", dropping each
 * event whose response parses into a SendAppEvent. The send loop runs in the background while
 * holding the tracker's lock. Afterwards it schedules the next refresh and runs the continuation.
 */
package ads;

import protolite.ProtoParser;
import protolite.ProtoParserFactory;
import rpc.RequestFactory;
import proto.AppEvent;
import proto.SendAppEvent;
import app.support.BackgroundTask;
import app.logging.Logger;

public final class EventSaveTask extends BackgroundTask {
  public final ConversionTracker queue;
  public final long delayMillis;
  public final Runnable continuation;

  public EventSaveTask(ConversionTracker queue, long delayMillis, Runnable continuation) {
    this.queue = queue;
    this.delayMillis = delayMillis;
    this.continuation = continuation;
  }

  @Override
  public final Object doInBackground() {
    ConversionTracker queue = this.queue;
    synchronized (queue) {
      // The loop walks a copy, so removing a sent event from pending during the loop is allowed.
      AppEvent[] allPendingEvents = queue.pending.toArray(new AppEvent[0]);
      for (AppEvent event : allPendingEvents) {
        SendAppEvent parsed;
        try {
          RequestFactory instance = InterstitialFactory.getInstance();
          ProtoParser parser = SendAppEvent.DEFAULT_INSTANCE.getParser();
          byte[] response = instance.post(event, "ev");
          parsed = null;
          if (response != null) {
            ProtoParserFactory f = (ProtoParserFactory) parser;
            parsed = (SendAppEvent) f.parse(response);
          }
        } catch (Exception e) {
          // An exception stops the pass, and events not yet removed stay pending for the next run.
          return false;
        }
        if (parsed == null) {
          Logger.warn("Empty response saving SendAppEvent");
        } else {
          queue.pending.remove(event);
        }
      }
    }
    return true;
  }

  @Override
  public final void onPostExecute(Object result) {
    boolean attempted = (Boolean) result;
    long delay = this.delayMillis;
    // The delay is clamped only when the pass failed: -1 or 600000 become 450000, while 300000
    // stays.
    if (!attempted && (delay < 0 || delay > 450000)) {
      delay = 450000;
    }
    AdUtils.scheduleRefresh(delay);
    continuation.run();
  }
}
