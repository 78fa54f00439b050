/*
 * Builds a PingEntry carrying the key (flag bit 4) and version (flag bit 2) and appends it to the
 * pings list of the stored ping data. It then saves the file and advances the PingManager deadline
 * by 10,000 ms.
 */
package ads;

import ads.proto.PingData;
import messages.PingEntry;
import messages.PingEntryBuilder;
import protolite.AbstractProtoList;
import protolite.MessageBuilder;
import protolite.ProtoMessage;

public final class PingRequestTask implements Runnable {
  public final PingManager owner;
  public final String key;
  public final int version;

  public PingRequestTask(PingManager owner, String key, int version) {
    this.owner = owner;
    this.key = key;
    this.version = version;
  }

  @Override
  public void run() {
    MessageBuilder builder = (PingEntryBuilder) PingEntry.DEFAULT_INSTANCE.createBuilder();
    builder.copyOnWrite();
    // A null key throws here, before anything is saved.
    key.getClass();
    ((PingEntry) builder.instance).flags |= 4;
    ((PingEntry) builder.instance).key = key;
    builder.copyOnWrite();
    ((PingEntry) builder.instance).flags |= 2;
    ((PingEntry) builder.instance).version = version;
    MessageBuilder builderA = PingManager.loadOrDefault();
    builderA.copyOnWrite();
    // A shared immutable list is replaced by a mutable copy before the entry is added, so the
    // loaded default is not modified.
    if (!((AbstractProtoList) ((PingData) builderA.instance).pings).isMutable) {
      ((PingData) builderA.instance).pings = ProtoMessage.mutableCopy(
          ((PingData) builderA.instance).pings
      );
    }
    ((AbstractProtoList) ((PingData) builderA.instance).pings).add((PingEntry) builder.build());
    PingManager.saveToFile((PingData) builderA.build());
    owner.advanceDeadline(10000L);
  }
}
