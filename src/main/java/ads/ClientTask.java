package ads;

import store.AdStore;
import model.AdDataBuilder;

public final class ClientTask implements Runnable {
    public final com.appbrain.a.c_2 client;
    public final int kind;

    public ClientTask(com.appbrain.a.c_2 client, int kind) {
        this.kind = kind;
        this.client = client;
    }

    @Override
    public void run() {
        // Kind 0 runs the client directly. Kind 2 and above run c(client) instead.
        switch (this.kind) {
            case 0:
                this.client.a();
                break;
            case 1:
                AdStore adStore = com.appbrain.a.c_2.a(this.client);
                adStore.prepare();
                AdDataBuilder data = (AdDataBuilder) adStore.data;
                // The OR keeps existing flag bits. Both video settings are applied before s()
                // runs.
                data.flags |= 16;
                data.videoEnabled = true;
                com.appbrain.a.c_2.c(this.client).s();
                break;
            default:
                com.appbrain.a.c_2.c(this.client).a();
                break;
        }
    }
}
