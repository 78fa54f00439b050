/*
 * A Runnable whose work is chosen by kind, with owner and data cast to the types that kind
 * expects. Kind 0 appends a ping event to the stored ping data and advances PingManager's
 * deadline. Kind 1 checks which listed packages are installed, then hands a QueueState to the
 * owner under the QueueState class lock and wakes its waiters. Any other kind reposts a runnable
 * on a TaskExecutor's handler after delayMillis, replacing its earlier post.
 */
package ads;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;

import core.AppContext;
import messages.AdData;
import ads.proto.PingData;
import ads.proto.PingInfo;
import ads.proto.PingInfoBuilder;
import messages.AdDataBuilder;
import protolite.AbstractProtoList;
import protolite.MessageBuilder;
import protolite.ProtoMessage;
import app.shared.TaskExecutor;
import app.support.MarketUtil;
import app.support.QueuedTask;

import java.util.Map;

public final class BackgroundTask implements Runnable {
  public final int kind;
  public final Object owner;
  public final Object data;
  public final long delayMillis;

  public BackgroundTask(Object owner, Object data, long delayMillis, int kind) {
    this.kind = kind;
    this.owner = owner;
    this.data = data;
    this.delayMillis = delayMillis;
  }

  @Override
  public void run() {
    switch (kind) {
      case 0: {
        PingInfo event = (PingInfo) data;
        // events carrying flag 8 are limited by a per-key counter
        boolean clearable = (event.flags & 8) == 8;
        PingManager pm = (PingManager) owner;
        // For flag-8 events a stored count gates the send: a positive count is decremented and the
        // event proceeds (2 becomes 1), a count of zero or less drops the event, and a key with no
        // count is not limited.
        if (clearable) {
          Integer count = pm.settings.get(event.key);
          if (count != null) {
            if (count > 0) {
              pm.settings.put(event.key, count - 1);
            } else {
              return;
            }
          }
        }
        // The stored batch is loaded, its event list is made mutable if it is shared, and the
        // event is appended. The whole batch is then rebuilt and written back before the deadline
        // moves.
        MessageBuilder builder = PingManager.loadOrDefault();
        builder.copyOnWrite();
        if (!((AbstractProtoList) ((PingData) builder.instance).events).isMutable) {
          ((PingData) builder.instance).events = ProtoMessage.mutableCopy(
              ((PingData) builder.instance).events);
        }
        ((AbstractProtoList) ((PingData) builder.instance).events).add(event);
        PingManager.saveToFile((PingData) builder.build());
        pm.advanceDeadline(delayMillis);
        break;
      }

      case 1: {
        String packageName = (String) data;
        QueueState queueState = new QueueState();
        AdData adData = com.appbrain.a.c_2.a(packageName);
        // Without ad data, the result's name bit is set with the name "error" and the queue state
        // is disabled, so nothing is counted.
        if (adData == null) {
          MessageBuilder builder = com.appbrain.a.c_2.a((com.appbrain.a.c_2) owner);
          builder.copyOnWrite();
          AdDataBuilder result = (AdDataBuilder) builder.instance;
          result.bitField |= 2;
          result.adName = "error";
          queueState.enabled = false;
        } else {
          // Count the installed packages of this ad and collect the missing ones
          MessageBuilder builder = com.appbrain.a.c_2.a((com.appbrain.a.c_2) owner);
          String adName = adData.name;
          builder.copyOnWrite();
          AdDataBuilder result = (AdDataBuilder) builder.instance;
          // getClass() throws NullPointerException on a null name before any field of the result
          // is written.
          adName.getClass();
          result.bitField |= 2;
          result.adName = adName;
          // Each entry is looked up in the package manager. A missing one goes to pending and its
          // label at the same index to done; an installed one only raises count.
          for (int i = 0; i < adData.e.size(); i++) {
            String pkg = adData.e.get(i);
            PackageInfo packageInfo;
            try {
              packageInfo = AppContext.getContext().getPackageManager().getPackageInfo(pkg, 0);
            } catch (PackageManager.NameNotFoundException e) {
              packageInfo = null;
            } catch (Throwable e) {
              if (MarketUtil.marketInfo != null) {
                PingManager pingManager = PingManager.getInstance();
                PingInfoBuilder eventBuilder = PingManager.createPing(4);
                String message = e.getMessage() != null ? e.getMessage() : e.toString();
                eventBuilder.copyOnWrite();
                PingInfo reported = (PingInfo) eventBuilder.instance;
                message.getClass();
                reported.flags |= 0x10;
                reported.details = message;
                pingManager.sendPing(eventBuilder);
              }
              packageInfo = null;
            }
            if (packageInfo == null) {
              queueState.pending.add(pkg);
              queueState.done.add(adData.labels.get(i));
            } else {
              queueState.count++;
            }
          }
        }
        // The handoff and notifyAll share the QueueState class monitor, so a thread waiting on it
        // wakes only after the state is stored.
        synchronized (QueueState.class) {
          com.appbrain.a.c_2.a((com.appbrain.a.c_2) owner, queueState);
          // Notify that we are done
          QueueState.class.notifyAll();
        }
        break;
      }

      default: {
        TaskExecutor handlerQueue = (TaskExecutor) owner;
        Runnable originalRunnable = (Runnable) data;
        // Removing the earlier wrapper and its pending callback means only the latest post runs:
        // scheduling the same runnable at 100 ms and then at 500 ms leaves just the 500 ms post.
        Runnable old = (Runnable) ((Map) handlerQueue.tasks).remove(originalRunnable);
        if (old != null) {
          ((Handler) handlerQueue.handler).removeCallbacks(old);
        }
        QueuedTask r = new QueuedTask(handlerQueue, originalRunnable, 1);
        ((Map) handlerQueue.tasks).put(originalRunnable, r);
        ((Handler) handlerQueue.handler).postDelayed(r, delayMillis);
        break;
      }
    }
  }
}
