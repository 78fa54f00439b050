package ads;

import messages.AdStore;
import model.Event;

public final class AckRunnable implements Runnable {

  @Override
  public void run() {
    // Loads the stored event or a default one, marks it acked (bit 4) and saves it.
    AdStore b = PingManager.loadOrDefault();
    b.copyOnWrite();
    Event event = (Event) b.instance;
    event.bitField0 |= 4;
    event.acked = true;
    PingManager.saveToFile((Event) b.build());
    // Then extends the deadline by 10000 ms (10 s).
    response.extendDeadline(10000L);
  }
  
  public final PingManager response;
  
  public AckRunnable(PingManager manager) {
    response = manager;
  }

}
