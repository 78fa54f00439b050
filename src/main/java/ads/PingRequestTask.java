package ads;

import messages.PingBatch;
import messages.PingEntry;
import messages.PingEntryBuilder;
import protolite.AbstractProtoList;
import protolite.AdStore;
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
    // The entry carries the key under flag 4 and the version under flag 2.
    AdStore builder = (PingEntryBuilder) PingEntry.DEFAULT_INSTANCE.newBuilder();
    builder.ensureMutable();
    // A null key throws NullPointerException before the entry is built.
    key.getClass();
    ((PingEntry) builder.message).flags |= 4;
    ((PingEntry) builder.message).key = key;
    builder.ensureMutable();
    ((PingEntry) builder.message).flags |= 2;
    ((PingEntry) builder.message).version = version;
    AdStore builderA = PingManager.loadOrDefault();
    builderA.ensureMutable();
    // A loaded batch may hold an immutable list, so it is copied before the add.
    if (!((AbstractProtoList) ((PingBatch) builderA.message).pings).isMutable) {
      ((PingBatch) builderA.message).pings = ProtoMessage.mutableCopy(
          ((PingBatch) builderA.message).pings
      );
    }
    ((AbstractProtoList) ((PingBatch) builderA.message).pings).add((PingEntry) builder.build());
    PingManager.saveToFile((PingBatch) builderA.build());
    // The next ping is requested with a 10000 ms delay.
    owner.extendDeadline(10000L);
  }
}
