package ads;

import ads.proto.PingData;
import protolite.MessageBuilder;

public final class AckRunnable implements Runnable {

  @Override
  public void run() {
    // Loads the stored event or a default one, marks it acked (bit 4) and saves it.
    MessageBuilder b = PingManager.loadOrDefault();
    b.copyOnWrite();
    PingData event = (PingData) b.instance;
    event.bitField0 |= 4;
    event.acked = true;
    PingManager.saveToFile((PingData) b.build());
    // Then brings the deadline forward to at most 10000 ms (10 s) from now.
    response.advanceDeadline(10000L);
  }
  
  public final PingManager response;
  
  public AckRunnable(PingManager manager) {
    response = manager;
  }

}
